package app.upload.task;

/**
 * One file waiting to be uploaded; the upload manager keys its queues by the file's path.
 */
public class UploadTask {

    private final String filePath;

    public UploadTask(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
