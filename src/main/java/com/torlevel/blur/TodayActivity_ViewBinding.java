/*
 * Fills TodayActivity's @BindView fields by looking up each id in the given root view and casting
 * it, and connects the back arrow's click to onViewClicked; unbind nulls the same fields and
 * removes that listener.
 */
package com.torlevel.blur;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.videostatus.photovideomaker.R;

public class TodayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, which makes a second unbind throw.
   */
  private TodayActivity target;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to the activity.
   */
  private View ivBackView;

  public TodayActivity_ViewBinding(final TodayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding one to onViewClicked
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType both finds and casts, failing with the field name when the view is
    // missing or of another type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
    target.txtErrorTitle = Utils.findRequiredViewAsType(source, R.id.txt_errorTitle, "field 'txtErrorTitle'", TextView.class);
    target.txtErrorInfo = Utils.findRequiredViewAsType(source, R.id.txt_errorInfo, "field 'txtErrorInfo'", TextView.class);
    target.txtErrorAction = Utils.findRequiredViewAsType(source, R.id.txt_errorAction, "field 'txtErrorAction'", TextView.class);
    target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
    target.rvWallpaper = Utils.findRequiredViewAsType(source, R.id.rv_wallpaper, "field 'rvWallpaper'", RecyclerView.class);
    target.rvRingtons = Utils.findRequiredViewAsType(source, R.id.rv_ringtons, "field 'rvRingtons'", RecyclerView.class);
    target.rvQuote = Utils.findRequiredViewAsType(source, R.id.rv_quote, "field 'rvQuote'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TodayActivity target = this.target;
    // A second call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txtTitle = null;
    target.rvVideo = null;
    target.toolbar = null;
    target.llData = null;
    target.imgError = null;
    target.txtErrorTitle = null;
    target.txtErrorInfo = null;
    target.txtErrorAction = null;
    target.llErrorInfo = null;
    target.rvWallpaper = null;
    target.rvRingtons = null;
    target.rvQuote = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
