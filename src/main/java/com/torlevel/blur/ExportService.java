/*
 * Relays the end of stage 1 to the export screen. The three AppSettings calls run in a fixed
 * order: progress 100, then the stage-2 reset, then startExport on the watermarked file. As a
 * result the bar restarts at 0 just as the final run begins.
 */
package com.torlevel.blur;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Started by ExportActivity once the watermark stage has run. Hands that stage's video on to the export
 * screen through PhotoVideoApp's settings, on the main thread, and stops itself.
 */
public class ExportService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The AppSettings methods update the activity's views, so they run on the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppSettings settings = PhotoVideoApp.getInstance().getSettings();
                settings.onProgress(100f);
                settings.onExportProgress(0f);
                settings.startExport(AppDirectories.watermarkedVideoFile.getAbsolutePath());
                // Stops the service only if no newer start request has arrived since this one.
                stopSelf(startId);
            }
        });
        // If the process is killed, the service is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
