// Stand-in for a file downloader library's DownloadRequest: an HTTP download into dirPath/fileName on a background thread, listeners called on the main thread.
package lib.download.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lib.download.DownloadError;
import lib.download.OnCancelListener;
import lib.download.OnDownloadListener;
import lib.download.OnPauseListener;
import lib.download.OnProgressListener;
import lib.download.OnStartOrResumeListener;
import lib.download.Progress;

public class DownloadRequest {

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** Kept for the callers; downloads here are never paused. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /** Kept for the callers; downloads here are never cancelled. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public void start(final OnDownloadListener listener) {
        new Thread(() -> {
            File file = new File(dirPath, fileName);
            if (onStartOrResumeListener != null) {
                mainHandler.post(onStartOrResumeListener::onStartOrResume);
            }
            try {
                // As Android's HTTP client does, a space in the URL (a file name's) is sent encoded.
                HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
                try {
                    int code = connection.getResponseCode();
                    if (code < 200 || code > 299) {
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    long total = connection.getContentLengthLong();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            if (onProgressListener != null) {
                                Progress progress = new Progress(current, total);
                                mainHandler.post(() -> onProgressListener.onProgress(progress));
                            }
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                mainHandler.post(listener::onDownloadComplete);
            } catch (IOException | RuntimeException e) {
                Log.w("DownloadRequest", "download failed: " + url, e);
                file.delete();
                mainHandler.post(() -> listener.onError(new DownloadError()));
            }
        }).start();
    }
}
