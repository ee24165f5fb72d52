/*
 * Connects StroryArtStatusActivity's annotated fields and click handler to views under a given
 * root. The constructor finds each required id, casts it to the field's type and assigns it. It
 * also sends clicks on iv_back and ic_right to onViewClicked through a debouncing listener. unbind
 * undoes this by nulling the fields and removing both listeners, and works once per binding.
 */
package com.torlevel.blur;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.videostatus.photovideomaker.R;

public class StroryArtStatusActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private StroryArtStatusActivity target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View ivBackView;

  private View icRightView;

  public StroryArtStatusActivity_ViewBinding(StroryArtStatusActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView fails if the view is not an ImageView; the same object stays in ivBackView for
    // unbind.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap on ic_right opens one
    // warning dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which finds and casts in one step.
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
    view = Utils.findRequiredView(source, R.id.ic_right, "field 'icRight' and method 'onViewClicked'");
    target.icRight = Utils.castView(view, R.id.ic_right, "field 'icRight'", ImageView.class);
    icRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StroryArtStatusActivity target = this.target;
    // A second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards every bound view field of the activity is null and must not be used.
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
    target.icRight = null;

    // Removing the listeners stops the views from calling back into the released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    icRightView.setOnClickListener(null);
    icRightView = null;
  }
}
