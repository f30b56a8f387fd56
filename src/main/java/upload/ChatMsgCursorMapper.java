package upload;

/**
 * Listener of an upload queue: each status change of a file, and each file whose upload ended.
 */
public abstract class ChatMsgCursorMapper {

    public void onUploadStatusChanged(DataQueryManager dataQueryManager, UploadItem item) {
    }

    public void onQueryResult(DataQueryManager dataQueryManager, CursorResult result) {
    }
}
