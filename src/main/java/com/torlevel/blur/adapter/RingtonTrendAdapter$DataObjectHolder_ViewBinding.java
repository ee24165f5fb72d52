/*
 * Binds the three view fields of a RingtonTrendAdapter.DataObjectHolder to views in an inflated
 * row and clears them in unbind, which works once per binding.
 */
package com.torlevel.blur.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videostatus.photovideomaker.R;

public class RingtonTrendAdapter$DataObjectHolder_ViewBinding implements Unbinder {
  private RingtonTrendAdapter.DataObjectHolder holder;

  public RingtonTrendAdapter$DataObjectHolder_ViewBinding(RingtonTrendAdapter.DataObjectHolder holder,
      View source) {
    this.holder = holder;

    // Throws if a view id is missing from the row or the view has another type.
    holder.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    holder.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    holder.txtUse = Utils.findRequiredViewAsType(source, R.id.txt_use, "field 'txtUse'", TextView.class);
  }

  @Override
  public void unbind() {
    RingtonTrendAdapter.DataObjectHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the holder reference first makes any repeat unbind throw.
    this.holder = null;

    holder.imgPlay = null;
    holder.txtName = null;
    holder.txtUse = null;
  }
}
