// Stand-in for a file downloader library's progress listener (called on the main thread).
package lib.download;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
