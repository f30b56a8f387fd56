package upload;

/**
 * A file whose upload ended: its web url when it succeeded, else null.
 */
public interface FinishedUpload extends UploadItem {

    String getUrl();
}
