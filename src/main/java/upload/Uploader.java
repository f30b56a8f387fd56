package upload;

import transfer.FileType;

/**
 * An uploader: sends local files to the file store and reports each one to its listener.
 */
public interface Uploader {

    /**
     * Starts uploading filePath; returns the task id, or null when the file cannot be sent (the
     * listener hears onUploadFailed then).
     */
    String upload(FileType fileType, String filePath, UploadListener listener);

    /**
     * Cancels a running upload; its listener hears onUploadCanceled. False when the id is unknown.
     */
    boolean cancel(String taskId);

    /**
     * Cancels every running upload.
     */
    void release();
}
