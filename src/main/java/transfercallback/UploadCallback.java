package transfercallback;

import upload.UploadListener;

/**
 * Callback of one upload sent straight through the uploader (FileUpDownloadApi).
 */
public abstract class UploadCallback extends UploadListener {
}
