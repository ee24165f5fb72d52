/*
 * Wires the activity's views and the back-icon click, as ButterKnife.bind in onCreate does. The
 * constructor looks up each view by id, casts it to the field's type and stores it on the target.
 * It throws if a view is missing. unbind clears those fields and the click listener, and it may
 * run only once.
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

public class ImageViewActivity_ViewBinding implements Unbinder {
  private ImageViewActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View backView;

  public ImageViewActivity_ViewBinding(final ImageViewActivity target, View source) {
    this.target = target;

    View view;
    target.vpSlider = Utils.findRequiredViewAsType(source, R.id.vp_slider, "field 'vpSlider'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_back, "field 'ivClose'", ImageView.class);
    backView = view;
    // A debouncing listener drops a repeated click that comes before the first one is handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    ImageViewActivity target = this.target;
    // target is set to null on the first call, so a second call throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpSlider = null;
    target.ivClose = null;
    target.txtTitle = null;
    target.toolbar = null;
    target.imgTap = null;
    target.rlShowview = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
