// Stand-in for a file downloader library's start listener (called on the main thread when the download starts).
package lib.download;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
