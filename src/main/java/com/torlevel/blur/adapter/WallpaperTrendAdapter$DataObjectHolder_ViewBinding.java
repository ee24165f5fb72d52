/*
 * Connects a WallpaperTrendAdapter.DataObjectHolder to the image, name text and card views of one
 * row. The constructor looks up each view by id in source and stores it in the holder, and unbind
 * sets the three fields back to null. Calls must come in that order, with unbind at most once.
 */
package com.torlevel.blur.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videostatus.photovideomaker.R;

public class WallpaperTrendAdapter$DataObjectHolder_ViewBinding implements Unbinder {
  private WallpaperTrendAdapter.DataObjectHolder target;

  public WallpaperTrendAdapter$DataObjectHolder_ViewBinding(
      WallpaperTrendAdapter.DataObjectHolder target, View source) {
    this.target = target;

    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    // cardPlay is bound as a CardView, so the view with id card_play must be one, or the lookup
    // fails.
    target.cardPlay = Utils.findRequiredViewAsType(source, R.id.card_play, "field 'cardPlay'", CardView.class);
  }

  @Override
  public void unbind() {
    WallpaperTrendAdapter.DataObjectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws IllegalStateException.
    this.target = null;

    target.videoImage = null;
    target.videoName = null;
    target.cardPlay = null;
  }
}
