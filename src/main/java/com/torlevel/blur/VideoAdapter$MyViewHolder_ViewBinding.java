/*
 * Fills the six view fields of a VideoAdapter.MyViewHolder from its item layout and clears them
 * again on unbind. No listeners are attached here, so unbind only nulls fields; the download
 * icon's click listener is set by the adapter when an item is bound. A second unbind call throws
 * IllegalStateException because target is already null.
 */
package com.torlevel.blur;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torlevel.blur.cn.jzvd.JZVideoPlayerStandard;
import com.videostatus.photovideomaker.R;

public class VideoAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private VideoAdapter.MyViewHolder target;

    public VideoAdapter$MyViewHolder_ViewBinding(final VideoAdapter.MyViewHolder target,
            View source) {
        this.target = target;


        // Uses the player type from com.torlevel.blur.cn.jzvd, matching the adapter's field. Each
        // lookup fails with the quoted field name if the id is missing or the view has another
        // type.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JZVideoPlayerStandard.class);
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", RoundedImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
        target.cvProgressShare = Utils.findRequiredViewAsType(source, R.id.cv_progress_share, "field 'cvProgressShare'", CircularProgressIndicator.class);
        target.imgDownload = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'imgDownload'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call hits the check above.
        this.target = null;

        target.videoPlayer = null;
        target.imgProfile = null;
        target.txtName = null;
        target.txtDuration = null;
        target.cvProgressShare = null;
        target.imgDownload = null;
    }
}
