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

    public VideoTrendAdapter$DataObjectHolder_ViewBinding(VideoTrendAdapter.DataObjectHolder dataObjectHolder, View view) {
        this.target = dataObjectHolder;
        dataObjectHolder.videoImage = Utils.findRequiredViewAsType(view, R.id.video_image, "field 'videoImage'", ImageView.class);
        dataObjectHolder.videoName = Utils.findRequiredViewAsType(view, R.id.video_name, "field 'videoName'", TextView.class);
        dataObjectHolder.cardPlay = Utils.findRequiredViewAsType(view, R.id.card_play, "field 'cardPlay'", CardView.class);
    }

    @Override
    public void unbind() {
        VideoTrendAdapter.DataObjectHolder dataObjectHolder = this.target;
        if (dataObjectHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        dataObjectHolder.videoImage = null;
        dataObjectHolder.videoName = null;
        dataObjectHolder.cardPlay = null;
    }
}
