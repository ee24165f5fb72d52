/*
 * Binds the three view fields of a WishAdapter.Holder to views in an inflated row and clears them
 * in unbind, which works once per binding.
 */
package com.torlevel.blur.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videostatus.photovideomaker.R;

public class WishAdapter$Holder_ViewBinding implements Unbinder {
  private WishAdapter.Holder holder;

  public WishAdapter$Holder_ViewBinding(WishAdapter.Holder holder, View source) {
    this.holder = holder;

    // Each lookup throws if its id is absent from the row or the view has the wrong class.
    holder.txtMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txtMsg'", TextView.class);
    holder.imgCopy = Utils.findRequiredViewAsType(source, R.id.img_copy, "field 'imgCopy'", ImageView.class);
    holder.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    WishAdapter.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference first makes a repeated unbind throw.
    this.holder = null;

    holder.txtMsg = null;
    holder.imgCopy = null;
    holder.imgShare = null;
  }
}
