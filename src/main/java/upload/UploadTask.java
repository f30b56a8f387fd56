package upload;

import transfer.FileType;

/**
 * One file of an upload queue (UploadManager). The queue keeps its status and web url and then
 * calls the UploadListener steps, which subclasses may override.
 */
public abstract class UploadTask extends UploadListener implements FinishedUpload {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_STARTED = 1;
    public static final int STATUS_UPLOADING = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_FAIL = 4;

    public final UploadManager queue;
    public volatile int uploadStatus = STATUS_IDLE;
    public volatile int progress;
    public volatile String url;
    public String taskId;

    public UploadTask(UploadManager queue) {
        this.queue = queue;
    }

    @Override
    public abstract String getFilePath();

    public FileType getFileType() {
        return FileType.PHOTO;
    }

    @Override
    public int getUploadStatus() {
        return uploadStatus;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isSuccess() {
        return uploadStatus == STATUS_SUCCESS;
    }

    public boolean isFail() {
        return uploadStatus == STATUS_FAIL;
    }

    public boolean isUploading() {
        return uploadStatus == STATUS_STARTED || uploadStatus == STATUS_UPLOADING;
    }

    public void start() {
        queue.start(this);
    }

    /**
     * Starts a failed upload again; other states are left alone.
     */
    public void retry() {
        if (isFail() || uploadStatus == STATUS_IDLE) {
            queue.start(this);
        }
    }
}
