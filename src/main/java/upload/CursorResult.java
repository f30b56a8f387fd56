package upload;

/**
 * A file whose upload ended: its web url when it succeeded, else null.
 */
public interface CursorResult extends UploadItem {

    String getUrl();
}
