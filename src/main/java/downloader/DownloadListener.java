package downloader;

import download.DownloadTask;

/**
 * Hears from a download manager each time one of its files changes state.
 */
public interface DownloadListener {

    void onDownloadUpdate(DownloadTask downloadTask, DownloadEntry downloadEntry);
}
