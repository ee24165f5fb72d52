/*
 * Fills VideoActivity's @BindView fields from the root view by id and type, connecting the back
 * arrow's click to onViewClicked; unbind nulls those fields, removes the listener and throws if
 * called twice.
 */
package com.torlevel.blur;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.videostatus.photovideomaker.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  private View ivBackView;

  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    target.vpSlider = Utils.findRequiredViewAsType(source, R.id.vp_slider, "field 'vpSlider'", ViewPager.class);
    // Finds the view once, then uses it both for the ivClose field and as the click source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_back, "field 'ivClose'", ImageView.class);
    ivBackView = view;
    // Rapid repeat clicks are dropped before onViewClicked is called, which takes no arguments
    // here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgTap = Utils.findRequiredViewAsType(source, R.id.img_tap, "field 'imgTap'", ImageView.class);
    target.rlShowview = Utils.findRequiredViewAsType(source, R.id.rl_showview, "field 'rlShowview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpSlider = null;
    target.ivClose = null;
    target.txtTitle = null;
    target.toolbar = null;
    target.imgTap = null;
    target.rlShowview = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
