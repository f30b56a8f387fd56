package downloader;

import transfer.DownloadResult;
import transfer.FileType;

/**
 * One file download that a download manager queues, starts and cancels, and tells about its
 * progress. A task hears the callbacks of the manager that runs it: the per-task-id set
 * (onDownloadStart … onDownloadSucceed) or the per-url set (onDownloadStarted … onDownloadFinished);
 * the set a task does not use stays empty.
 */
public interface DownloadTask2 extends DownloadEntry, app.downloader.DownloadListener {

    String getTaskId();

    int getDownloadStatus();

    String getFilePath();

    FileType getFileType();

    int getProgress();

    String getUrl();

    void start();

    void cancel();

    default void onDownloadStart(String tid) {
    }

    default void onDownloadProgress(String tid, long totalSize, long currentSize, int percent) {
    }

    default void onDownloadFailed(String tid, DownloadResult result, String msg) {
    }

    default void onDownloadCanceled(String tid) {
    }

    default void onDownloadSucceed(String tid, DownloadResult result) {
    }

    default void onDownloadStarted(String url) {
    }

    default void onProgress(String url, long loadedSize, long total, int progress) {
    }

    default void onDownloadSuccess(String url, DownloadResult result, String filePath) {
    }

    default void onDownloadFailed(String url) {
    }

    default void onDownloadFinished(String url, DownloadResult result) {
    }
}
