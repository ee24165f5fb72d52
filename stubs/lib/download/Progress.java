// Stand-in for a file downloader library's Progress: bytes received so far and the total (Content-Length, -1 when unknown).
package lib.download;

public class Progress {
    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
