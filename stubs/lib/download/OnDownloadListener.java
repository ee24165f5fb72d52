// Stand-in for a file downloader library's completion listener (called on the main thread).
package lib.download;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
