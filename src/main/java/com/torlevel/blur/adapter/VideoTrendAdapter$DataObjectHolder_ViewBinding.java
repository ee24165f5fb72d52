/*
 * Connects one trending-video row's three view fields to its inflated item view.
 * DataObjectHolder's constructor calls ButterKnife.bind(this, view), which builds this binder with
 * the row as source; unbind clears the fields again.
 */
package com.torlevel.blur.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videostatus.photovideomaker.R;

/**
 * Binds the three item views by id, so item_videotrend must contain all of them. Unbinding clears
 * target first, so a second call throws.
 */
public class VideoTrendAdapter$DataObjectHolder_ViewBinding implements Unbinder {
    private VideoTrendAdapter.DataObjectHolder target;

    public VideoTrendAdapter$DataObjectHolder_ViewBinding(VideoTrendAdapter.DataObjectHolder target, View source) {
        this.target = target;
        // A holder is created once per inflated row, so these lookups run once per row, not on
        // each rebind; onBindViewHolder only sets contents.
        target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
        target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
        target.cardPlay = Utils.findRequiredViewAsType(source, R.id.card_play, "field 'cardPlay'", CardView.class);
    }

    @Override
    public void unbind() {
        VideoTrendAdapter.DataObjectHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.videoImage = null;
        target.videoName = null;
        target.cardPlay = null;
    }
}
