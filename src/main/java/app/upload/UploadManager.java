/*
 * Registry of upload tasks keyed by file path that keeps queued uploads apart from completed ones.
 * It offers lookups, removal, clearing and a listener setter.
 */
package app.upload;

import upload.UploadListener;
import app.upload.task.UploadTask;

import java.util.List;

public interface UploadManager {

    void clearAll();

    void markCompleted(UploadTask upload);

    List<UploadTask> getAllUploads();

    List<UploadTask> getCompletedUploads();

    List<UploadTask> getQueuedUploads();

    UploadTask findQueuedUpload(String path);

    void removeUpload(UploadTask upload);

    UploadTask findCompletedUpload(String path);

    boolean addUpload(UploadTask upload);

    void setListener(UploadListener listener);
}
