/*
 * Wires a WASaveAdapter.MyViewHolder to the views of one inflated row and later releases them. The
 * constructor looks up three views by id in source and stores each in the matching holder field,
 * and unbind sets those fields back to null. The constructor must run before unbind, and unbind
 * may run only once.
 */
package com.torlevel.blur.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videostatus.photovideomaker.R;

public class WASaveAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WASaveAdapter.MyViewHolder target;

  public WASaveAdapter$MyViewHolder_ViewBinding(WASaveAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error ButterKnife raises when the id is missing from
    // source or the view has another type.
    target.imgSource = Utils.findRequiredViewAsType(source, R.id.imgSource, "field 'imgSource'", ImageView.class);
    target.parentContsraint = Utils.findRequiredViewAsType(source, R.id.parentContsraint, "field 'parentContsraint'", ConstraintLayout.class);
    target.icVideo = Utils.findRequiredViewAsType(source, R.id.ic_video, "field 'icVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    WASaveAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of nulling fields twice.
    this.target = null;

    target.imgSource = null;
    target.parentContsraint = null;
    target.icVideo = null;
  }
}
