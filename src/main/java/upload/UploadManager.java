/*
 * Keeps a list of UploadTask files and hands each start and cancel to the Uploader given at
 * construction. start adds and resets the file, then gives the uploader a listener that writes
 * progress, url and status back onto the task, runs the task's own steps and tells every queue
 * listener. Status changes go through changeStatus; an ended upload goes through finish, which
 * adds onQueryResult. Both lists are copy-on-write, so loops over them stay valid while entries
 * are added or removed.
 */
package upload;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import transfer.DownloadResult;

/**
 * An upload queue over one uploader (Uploader): starts, cancels and tracks its files and tells
 * its listeners about each of them. Callbacks come on the main thread.
 */
public class UploadManager implements UploadQueue {

    /**
     * May be null; start then fails each file at once, and cancel and release skip the uploader.
     */
    public final Uploader client;
    private final List<UploadTask> items = new CopyOnWriteArrayList<>();
    private final List<UploadQueueListener> listeners = new CopyOnWriteArrayList<>();

    public UploadManager(Uploader client) {
        this.client = client;
    }

    /**
     * Null and an already added listener are ignored, so a listener hears each event once.
     */
    public void addListener(UploadQueueListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UploadQueueListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean hasData() {
        // Only files in STARTED or UPLOADING count; idle, succeeded and failed files do not.
        for (UploadTask item : items) {
            if (item.isUploading()) {
                return true;
            }
        }
        return false;
    }

    public List<UploadTask> getItems() {
        return new ArrayList<>(items);
    }

    public void start(final UploadTask item) {
        // A file already in flight is not sent a second time.
        if (item == null || item.isUploading()) {
            return;
        }
        if (!items.contains(item)) {
            items.add(item);
        }
        // Clears the progress and url of an earlier try, so a retried file shows no stale result.
        item.progress = 0;
        item.url = null;
        changeStatus(item, UploadTask.STATUS_STARTED);
        if (client == null) {
            finish(item, UploadTask.STATUS_FAIL);
            item.onUploadFailed(-1, "uploader not set up");
            return;
        }
        // taskId is null when the uploader refused the file; cancel then does not reach the
        // uploader.
        item.taskId = client.upload(item.getFileType(), item.getFilePath(), new UploadListener() {
            @Override
            public void onUploadTaskCreated(DownloadResult result, String taskId) {
                item.onUploadTaskCreated(result, taskId);
            }

            @Override
            public void onUploadProgress(DownloadResult result, long totalSize, long currentSize, int percent) {
                item.progress = percent;
                // Status is set again on every progress step, so listeners hear UPLOADING once per
                // step.
                changeStatus(item, UploadTask.STATUS_UPLOADING);
                item.onUploadProgress(result, totalSize, currentSize, percent);
            }

            @Override
            public void onUploadSucceed(DownloadResult result) {
                item.url = result.url;
                item.progress = 100;
                item.onUploadSucceed(result);
                finish(item, UploadTask.STATUS_SUCCESS);
            }

            @Override
            public void onUploadFailed(int code, String message) {
                item.onUploadFailed(code, message);
                finish(item, UploadTask.STATUS_FAIL);
            }

            @Override
            public void onUploadCanceled(DownloadResult result) {
                item.onUploadCanceled(result);
                // A canceled upload ends as STATUS_FAIL, the same as a failed one.
                finish(item, UploadTask.STATUS_FAIL);
            }
        });
    }

    /**
     * Stops the file's upload and drops it from the queue.
     */
    public void cancel(UploadTask item) {
        if (item == null) {
            return;
        }
        items.remove(item);
        // Only an in-flight file with a task id reaches the uploader, whose onUploadCanceled then
        // marks it failed through finish.
        if (item.isUploading() && client != null && item.taskId != null) {
            client.cancel(item.taskId);
        }
    }

    /**
     * Cancels and forgets every file.
     */
    public void clear() {
        for (UploadTask item : items) {
            cancel(item);
        }
        items.clear();
    }

    /**
     * As clear, and releases the uploader's running tasks too.
     */
    public void release() {
        clear();
        if (client != null) {
            client.release();
        }
    }

    private void changeStatus(UploadTask item, int status) {
        item.uploadStatus = status;
        for (UploadQueueListener listener : listeners) {
            listener.onUploadStatusChanged(this, item);
        }
    }

    private void finish(UploadTask item, int status) {
        changeStatus(item, status);
        for (UploadQueueListener listener : listeners) {
            listener.onQueryResult(this, item);
        }
    }
}
