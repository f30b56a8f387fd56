/*
 * Tracks upload tasks in two synchronized, insertion-ordered maps keyed by file path, one for
 * queued tasks and one for completed ones. addUpload puts a task in the queue, and markCompleted
 * takes it out. The task lands in the completed map only when keepCompleted is true; otherwise it
 * is dropped. The list getters return new ArrayList copies. A null task or empty path is ignored
 * or rejected by the methods that take one.
 */
package app.upload;

import android.text.TextUtils;

import upload.UploadListener;
import app.upload.task.UploadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UploadManagerImpl implements UploadManager {

    public Map<String, UploadTask> queuedUploads;
    public Map<String, UploadTask> completedUploads;
    public boolean keepCompleted = false;

    public UploadManagerImpl(){
        this(false);
    }

    /**
     * With the default of false, finished tasks are forgotten, so the same path can be added again
     * after it completes.
     */
    public UploadManagerImpl(boolean keepCompleted){
        this.keepCompleted = keepCompleted;
        queuedUploads = Collections.synchronizedMap(new LinkedHashMap<String, UploadTask>());
        completedUploads = Collections.synchronizedMap(new LinkedHashMap<String, UploadTask>());
    }

    @Override
    public void setListener(UploadListener listener) {

    }

    @Override
    public void clearAll() {
        if (queuedUploads != null && queuedUploads.size() > 0) {
            queuedUploads.clear();
        }
        if (completedUploads != null && completedUploads.size() > 0) {
            completedUploads.clear();
        }
    }

    @Override
    public void markCompleted(UploadTask upload) {
        if (upload != null && !TextUtils.isEmpty(upload.getFilePath())) {
            queuedUploads.remove(upload.getFilePath());
            if (keepCompleted) {
                completedUploads.put(upload.getFilePath(), upload);
            }
        }
    }

    /**
     * Queued tasks come first in insertion order, followed by completed ones when they are kept.
     */
    @Override
    public List<UploadTask> getAllUploads() {
        List<UploadTask> uploads = new ArrayList<>();
        uploads.addAll(queuedUploads.values());
        if (keepCompleted) {
            uploads.addAll(completedUploads.values());
        }
        return uploads;
    }

    @Override
    public List<UploadTask> getCompletedUploads() {
        List<UploadTask> uploads = new ArrayList<>();
        uploads.addAll(completedUploads.values());
        return uploads;
    }

    @Override
    public List<UploadTask> getQueuedUploads() {
        List<UploadTask> uploads = new ArrayList<>();
        uploads.addAll(queuedUploads.values());
        return uploads;
    }

    @Override
    public UploadTask findQueuedUpload(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;

        }
        return queuedUploads.get(filePath);
    }

    /**
     * Removes the path from both maps, whichever holds it.
     */
    @Override
    public void removeUpload(UploadTask uploadImp) {
        if (uploadImp != null && !TextUtils.isEmpty(uploadImp.getFilePath())) {
            queuedUploads.remove(uploadImp.getFilePath());
            completedUploads.remove(uploadImp.getFilePath());
        }
    }

    @Override
    public UploadTask findCompletedUpload(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return completedUploads.get(filePath);
    }

    @Override
    public boolean addUpload(UploadTask uploadImp) {
        if (uploadImp == null || TextUtils.isEmpty(uploadImp.getFilePath())) {
            return false;

        }
        if (completedUploads.containsKey(uploadImp.getFilePath())) {
            return false;
        }
        if (queuedUploads.containsKey(uploadImp.getFilePath())) {
            return false;
        }
        queuedUploads.put(uploadImp.getFilePath(), uploadImp);
        return true;
    }


}
