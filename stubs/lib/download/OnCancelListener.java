// Stand-in for a file downloader library's cancel listener (callers implement no member; downloads here are never cancelled).
package lib.download;

public interface OnCancelListener {
}
