package upload;

/**
 * Listener of an upload queue: each status change of a file, and each file whose upload ended.
 */
public abstract class UploadQueueListener {

    public void onUploadStatusChanged(UploadQueue queue, UploadItem item) {
    }

    public void onQueryResult(UploadQueue queue, FinishedUpload result) {
    }
}
