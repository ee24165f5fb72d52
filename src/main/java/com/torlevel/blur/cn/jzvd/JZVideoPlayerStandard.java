/*
 * Extends the library's standard player so callers can hide the thumbnail and follow playback.
 * setProgressAndText is the hook the library calls for every progress update, and the override
 * forwards the percent only after the base class has updated the bar and time text.
 */
package com.torlevel.blur.cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The served player with two additions: a setter for the thumbnail's visibility, and a listener
 * told the playback progress (0 to 100) each time the player updates its progress bar.
 */
public class JZVideoPlayerStandard extends cn.jzvd.JZVideoPlayerStandard {

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    private OnProgressListener onProgressListener;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Writes straight to the inherited thumbnail view, so it takes the usual View constants such
     * as VISIBLE or GONE.
     */
    public void setThumbUiVisiblity(int visibility) {
        thumbImageView.setVisibility(visibility);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
    }

    @Override
    public void setProgressAndText(int progress, long position, long duration) {
        super.setProgressAndText(progress, position, duration);
        // The listener is optional: with none set, an update only moves the bar.
        if (onProgressListener != null) {
            onProgressListener.onProgress(progress);
        }
    }
}
