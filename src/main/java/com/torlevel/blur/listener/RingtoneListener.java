/*
 * Rows call back through these methods; onDownload also passes the row's TextView so the owner can
 * update that label.
 */
package com.torlevel.blur.listener;

import android.widget.TextView;

/**
 * Actions of a ringtone row, carried out by the screen that owns the player and the folder.
 */
public interface RingtoneListener {
    void onShare(String fileName);

    void onStopPlayback();

    void onDownload(String title, String fileName, TextView isRingtoneDownloaded);

    void onPlay(String fileName);
}
