// Stand-in for a file downloader library's DownloadError: a failed download (non-2xx answer or I/O failure).
package lib.download;

public class DownloadError {
}
