package downloader;

import download.Downloader;

/**
 * Hears from a download manager each time one of its files changes state.
 */
public interface DownloadListener {

    void onDownloadUpdate(Downloader downloadTask, DownloadEntry downloadEntry);
}
