package upload;

/**
 * One file of an upload queue as its listeners see it. Status: 0 not started, 1 started,
 * 2 uploading, 3 uploaded, 4 failed or canceled.
 */
public interface UploadItem {

    int getUploadStatus();

    String getFilePath();
}
