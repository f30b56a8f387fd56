package app.downloader;

import transfer.DownloadResult;

/**
 * Hears one download, by url: started, progress, then success (with its local path) and
 * finished, or failed or canceled. Each step does nothing unless overridden.
 */
public interface DownloadListener {

    default void onDownloadStarted(String url) {
    }

    default void onProgress(String url, long loadedSize, long total, int progress) {
    }

    default void onDownloadSuccess(String url, DownloadResult result, String filePath) {
    }

    default void onDownloadFailed(String url) {
    }

    default void onDownloadCanceled(String url) {
    }

    default void onDownloadFinished(String url, DownloadResult result) {
    }
}
