package com.torlevel.blur.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.videostatus.photovideomaker.R;

/**
 * Assigns each activity field from the view with the matching id, so every id here must exist in
 * activity_statusstoryart. The quoted names identify the field if a lookup fails.
 */
public class StroryArtStatusActivity_ViewBinding implements Unbinder {
    private StroryArtStatusActivity target;

    public StroryArtStatusActivity_ViewBinding(StroryArtStatusActivity stroryArtStatusActivity, View view) {
        this.target = stroryArtStatusActivity;
        stroryArtStatusActivity.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        stroryArtStatusActivity.txtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
        stroryArtStatusActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        stroryArtStatusActivity.llNotfound = Utils.findRequiredViewAsType(view, R.id.ll_notfound, "field 'llNotfound'", LinearLayout.class);
        stroryArtStatusActivity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        stroryArtStatusActivity.rvWhatsappimg = Utils.findRequiredViewAsType(view, R.id.rv_whatsappimg, "field 'rvWhatsappimg'", RecyclerView.class);
        stroryArtStatusActivity.rlNoCat = Utils.findRequiredViewAsType(view, R.id.rl_no_cat, "field 'rlNoCat'", RelativeLayout.class);
        stroryArtStatusActivity.llImages = Utils.findRequiredViewAsType(view, R.id.ll_images, "field 'llImages'", LinearLayout.class);
        stroryArtStatusActivity.rvWhatsappdownloads = Utils.findRequiredViewAsType(view, R.id.rv_whatsappdownloads, "field 'rvWhatsappdownloads'", RecyclerView.class);
        stroryArtStatusActivity.rlNoVideo = Utils.findRequiredViewAsType(view, R.id.rl_no_video, "field 'rlNoVideo'", RelativeLayout.class);
        stroryArtStatusActivity.llVideo = Utils.findRequiredViewAsType(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        stroryArtStatusActivity.rvSaved = Utils.findRequiredViewAsType(view, R.id.rv_saved, "field 'rvSaved'", RecyclerView.class);
        stroryArtStatusActivity.rlSavedVideo = Utils.findRequiredViewAsType(view, R.id.rl_saved_video, "field 'rlSavedVideo'", RelativeLayout.class);
        stroryArtStatusActivity.llSaved = Utils.findRequiredViewAsType(view, R.id.ll_saved, "field 'llSaved'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StroryArtStatusActivity stroryArtStatusActivity = this.target;
        if (stroryArtStatusActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        stroryArtStatusActivity.ivBack = null;
        stroryArtStatusActivity.txtTitle = null;
        stroryArtStatusActivity.toolbar = null;
        stroryArtStatusActivity.llNotfound = null;
        stroryArtStatusActivity.tabLayout = null;
        stroryArtStatusActivity.rvWhatsappimg = null;
        stroryArtStatusActivity.rlNoCat = null;
        stroryArtStatusActivity.llImages = null;
        stroryArtStatusActivity.rvWhatsappdownloads = null;
        stroryArtStatusActivity.rlNoVideo = null;
        stroryArtStatusActivity.llVideo = null;
        stroryArtStatusActivity.rvSaved = null;
        stroryArtStatusActivity.rlSavedVideo = null;
        stroryArtStatusActivity.llSaved = null;
    }
}
