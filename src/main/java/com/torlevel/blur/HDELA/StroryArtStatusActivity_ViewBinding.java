package com.torlevel.blur.HDELA;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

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
        stroryArtStatusActivity.ivBack = butterknife.c.c_2.c(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        stroryArtStatusActivity.txtTitle = butterknife.c.c_2.c(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
        stroryArtStatusActivity.toolbar = butterknife.c.c_2.c(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        stroryArtStatusActivity.llNotfound = butterknife.c.c_2.c(view, R.id.ll_notfound, "field 'llNotfound'", LinearLayout.class);
        stroryArtStatusActivity.tabLayout = butterknife.c.c_2.c(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        stroryArtStatusActivity.rvWhatsappimg = butterknife.c.c_2.c(view, R.id.rv_whatsappimg, "field 'rvWhatsappimg'", d.g.a.a.class);
        stroryArtStatusActivity.rlNoCat = butterknife.c.c_2.c(view, R.id.rl_no_cat, "field 'rlNoCat'", RelativeLayout.class);
        stroryArtStatusActivity.llImages = butterknife.c.c_2.c(view, R.id.ll_images, "field 'llImages'", LinearLayout.class);
        stroryArtStatusActivity.rvWhatsappdownloads = butterknife.c.c_2.c(view, R.id.rv_whatsappdownloads, "field 'rvWhatsappdownloads'", d.g.a.a.class);
        stroryArtStatusActivity.rlNoVideo = butterknife.c.c_2.c(view, R.id.rl_no_video, "field 'rlNoVideo'", RelativeLayout.class);
        stroryArtStatusActivity.llVideo = butterknife.c.c_2.c(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        stroryArtStatusActivity.rvSaved = butterknife.c.c_2.c(view, R.id.rv_saved, "field 'rvSaved'", d.g.a.a.class);
        stroryArtStatusActivity.rlSavedVideo = butterknife.c.c_2.c(view, R.id.rl_saved_video, "field 'rlSavedVideo'", RelativeLayout.class);
        stroryArtStatusActivity.llSaved = butterknife.c.c_2.c(view, R.id.ll_saved, "field 'llSaved'", LinearLayout.class);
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
