/*
 * Binds the two views of one WASaveImgAdapter row into its holder and clears them on unbind. The
 * constructor finds each view by id in source and assigns it to the matching holder field, and
 * unbind later sets both fields back to null. Unbind may be called only once per binding.
 */
package com.torlevel.blur.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videostatus.photovideomaker.R;

public class WASaveImgAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields are filled. It becomes null in unbind, which marks the binding
   * as cleared.
   */
  private WASaveImgAdapter.MyViewHolder target;

  public WASaveImgAdapter$MyViewHolder_ViewBinding(WASaveImgAdapter.MyViewHolder target,
                                                   View source) {
    this.target = target;

    target.imgSource = Utils.findRequiredViewAsType(source, R.id.imgSource, "field 'imgSource'", ImageView.class);
    target.parentContsraint = Utils.findRequiredViewAsType(source, R.id.parentContsraint, "field 'parentContsraint'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    WASaveImgAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so calling unbind again throws.
    this.target = null;

    target.imgSource = null;
    target.parentContsraint = null;
  }
}
