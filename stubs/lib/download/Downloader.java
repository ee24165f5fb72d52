// Stand-in for a file downloader library's entry point: starts building a download of url into dirPath/fileName.
package lib.download;

import lib.download.request.DownloadRequestBuilder;

public class Downloader {

    private Downloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
