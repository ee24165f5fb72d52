/*
 * Connects a VideoSearchActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the target's fields. It attaches debounced click listeners to the
 * back, search and cancel views, and all three forward to the target's onViewClicked. unbind()
 * nulls every field and removes those listeners. A missing or wrongly typed view makes the lookup
 * helpers throw during construction.
 */
package com.torlevel.blur;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.videostatus.photovideomaker.R;

/**
 * Binds the views of one VideoSearchActivity and undoes that binding in unbind(). An instance can be
 * cleared only once.
 */
public class VideoSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private VideoSearchActivity target;

  /**
   * The three clickable views are kept here so that unbind() can detach their listeners after the
   * target's fields are already null.
   */
  private View viewImgBack;

  private View viewEtSearch;

  private View viewImgCancel;

  /**
   * DebouncingOnClickListener drops rapid repeat taps, so a quick burst reaches onViewClicked
   * once.
   */
  public VideoSearchActivity_ViewBinding(final VideoSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search field uses the same handler, so onViewClicked must tell the three views apart by
    // id.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    viewEtSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cancel, "field 'imgCancel' and method 'onViewClicked'");
    target.imgCancel = Utils.castView(view, R.id.img_cancel, "field 'imgCancel'", ImageView.class);
    viewImgCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining eight views are only looked up and cast, with no listener.
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
    target.txtErrorTitle = Utils.findRequiredViewAsType(source, R.id.txt_errorTitle, "field 'txtErrorTitle'", TextView.class);
    target.txtErrorAction = Utils.findRequiredViewAsType(source, R.id.txt_errorAction, "field 'txtErrorAction'", TextView.class);
    target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
    target.fbBtn = Utils.findRequiredViewAsType(source, R.id.fb_btn, "field 'fbBtn'", FloatingActionButton.class);
    target.swipetorefresh = Utils.findRequiredViewAsType(source, R.id.swipetorefresh, "field 'swipetorefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VideoSearchActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call fail the check above.
    this.target = null;

    target.imgBack = null;
    target.etSearch = null;
    target.imgCancel = null;
    target.rvVideo = null;
    target.rlView = null;
    target.imgError = null;
    target.txtErrorTitle = null;
    target.txtErrorAction = null;
    target.llErrorInfo = null;
    target.fbBtn = null;
    target.swipetorefresh = null;

    // After these lines, no click listener set in the constructor keeps a reference to the
    // activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewImgCancel.setOnClickListener(null);
    viewImgCancel = null;
  }
}
