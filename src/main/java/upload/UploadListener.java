package upload;

import transfer.DownloadResult;

/**
 * Follows one upload: created, progress, then succeeded, failed or canceled. Each step does
 * nothing unless overridden.
 */
public abstract class UploadListener {

    public void onUploadTaskCreated(DownloadResult result, String taskId) {
    }

    public void onUploadProgress(DownloadResult result, long totalSize, long currentSize, int percent) {
    }

    public void onUploadSucceed(DownloadResult result) {
    }

    public void onUploadFailed(int code, String message) {
    }

    public void onUploadCanceled(DownloadResult result) {
    }
}
