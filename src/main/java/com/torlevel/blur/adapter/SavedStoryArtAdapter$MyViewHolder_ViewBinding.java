/*
 * Binds the five view fields of a SavedStoryArtAdapter.MyViewHolder to views in an inflated row
 * and clears them in unbind, which can run once per binding.
 */
package com.torlevel.blur.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videostatus.photovideomaker.R;

public class SavedStoryArtAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SavedStoryArtAdapter.MyViewHolder holder;

  public SavedStoryArtAdapter$MyViewHolder_ViewBinding(SavedStoryArtAdapter.MyViewHolder holder,
      View source) {
    this.holder = holder;

    // Every lookup throws when its id is missing from the row or the view's class does not match,
    // and the message quotes the field name.
    holder.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    holder.ivThumbnailVid = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail_vid, "field 'ivThumbnailVid'", ImageView.class);
    holder.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    holder.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    // The ll_main view must be a CardView, or this lookup throws.
    holder.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", CardView.class);
  }

  @Override
  public void unbind() {
    SavedStoryArtAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first means a second unbind finds null and throws instead of clearing the
    // fields again.
    this.holder = null;

    holder.ivThumbnail = null;
    holder.ivThumbnailVid = null;
    holder.flVideo = null;
    holder.llDelete = null;
    holder.llMain = null;
  }
}
