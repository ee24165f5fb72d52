/*
 * Connects the status screen's view fields to its inflated layout. The constructor fills all
 * fourteen fields once, and unbind releases them. ButterKnife.bind(this) in the activity's
 * onCreate builds this binder with the activity as target. That is why initViews can use the
 * fields right after binding. After unbind the activity's view fields are null again, so nothing
 * may read them after that point.
 */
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
    /**
     * Kept only so unbind knows which activity to clear; null marks the bindings as already
     * released.
     */
    private StroryArtStatusActivity target;

    /**
     * source is the view the ids are searched under. For an activity bound with
     * ButterKnife.bind(this), that is its window's decor view.
     */
    public StroryArtStatusActivity_ViewBinding(StroryArtStatusActivity target, View source) {
        this.target = target;
        // Each lookup casts to the class passed in, which must match both the layout's view and
        // the field's declared type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llNotfound = Utils.findRequiredViewAsType(source, R.id.ll_notfound, "field 'llNotfound'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.rvWhatsappimg = Utils.findRequiredViewAsType(source, R.id.rv_whatsappimg, "field 'rvWhatsappimg'", RecyclerView.class);
        target.rlNoCat = Utils.findRequiredViewAsType(source, R.id.rl_no_cat, "field 'rlNoCat'", RelativeLayout.class);
        target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'llImages'", LinearLayout.class);
        target.rvWhatsappdownloads = Utils.findRequiredViewAsType(source, R.id.rv_whatsappdownloads, "field 'rvWhatsappdownloads'", RecyclerView.class);
        target.rlNoVideo = Utils.findRequiredViewAsType(source, R.id.rl_no_video, "field 'rlNoVideo'", RelativeLayout.class);
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        target.rvSaved = Utils.findRequiredViewAsType(source, R.id.rv_saved, "field 'rvSaved'", RecyclerView.class);
        target.rlSavedVideo = Utils.findRequiredViewAsType(source, R.id.rl_saved_video, "field 'rlSavedVideo'", RelativeLayout.class);
        target.llSaved = Utils.findRequiredViewAsType(source, R.id.ll_saved, "field 'llSaved'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are.
        StroryArtStatusActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes the guard above reject a second unbind.
        this.target = null;
        // Every field set in the constructor is nulled here, so both lists must stay in step when
        // a bound view is added or removed.
        target.ivBack = null;
        target.txtTitle = null;
        target.toolbar = null;
        target.llNotfound = null;
        target.tabLayout = null;
        target.rvWhatsappimg = null;
        target.rlNoCat = null;
        target.llImages = null;
        target.rvWhatsappdownloads = null;
        target.rlNoVideo = null;
        target.llVideo = null;
        target.rvSaved = null;
        target.rlSavedVideo = null;
        target.llSaved = null;
    }
}
