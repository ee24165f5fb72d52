// Stand-in for a file downloader library's pause listener (downloads here are never paused).
package lib.download;

public interface OnPauseListener {
    void onPause();
}
