/*
 * Keeps download tasks in two synchronized, insertion-ordered maps keyed by task URL: one for
 * queued tasks and one for completed tasks. add queues a task only if its URL is non-empty and
 * present in neither map. markCompleted takes the task out of the queue and, when keepCompleted is
 * set, files it under completed. Each list getter copies map values into a new ArrayList, so
 * callers can change the returned list without changing the store.
 */
package app.download2;

import android.text.TextUtils;

import downloader.DownloadStoreListener;
import downloader.DownloadTask2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadStore implements DownloadManager {

    public Map<String, DownloadTask2> queued;

    public Map<String, DownloadTask2> completed;
    /**
     * With the default false, completed stays empty, so a finished URL can be queued again: add(a)
     * returns true, add(a) returns false, then after markCompleted(a), add(a) returns true again.
     */
    public boolean keepCompleted = false;

    public DownloadStore() { this(false); }

    public DownloadStore(boolean keepCompleted) {
        this.keepCompleted = keepCompleted;
        queued = Collections.synchronizedMap(new LinkedHashMap<String, DownloadTask2>());
        completed = Collections.synchronizedMap(new LinkedHashMap<String, DownloadTask2>());
    }

    @Override
    public void setListener(DownloadStoreListener listener) {
    }

    @Override
    public void clear() {
        if (queued != null && queued.size() > 0) {
            queued.clear();
        }
        if (completed != null && completed.size() > 0) {
            completed.clear();
        }
    }

    @Override
    public void remove(DownloadTask2 task) {
        if (task == null || TextUtils.isEmpty(task.getUrl())) {
            return;
        }
        queued.remove(task.getUrl());
        completed.remove(task.getUrl());
    }

    @Override
    public List<DownloadTask2> getAllDownloads() {
        List<DownloadTask2> daos = new ArrayList<>();
        daos.addAll(queued.values());
        // Completed tasks come after queued ones, and each group keeps its insertion order.
        if (keepCompleted) {
            daos.addAll(completed.values());
        }
        return daos;
    }

    @Override
    public List<DownloadTask2> getCompletedDownloads() {
        List<DownloadTask2> daos = new ArrayList<>();
        daos.addAll(completed.values());
        return daos;
    }

    @Override
    public List<DownloadTask2> getQueuedDownloads() {
        List<DownloadTask2> daos = new ArrayList<>();
        daos.addAll(queued.values());
        return daos;
    }

    @Override
    public DownloadTask2 getQueuedDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return queued.get(url);
    }

    /**
     * synchronized makes the two containsKey checks and the put one step across concurrent add
     * calls, so two adds racing on the same URL cannot both queue it.
     */
    @Override
    public synchronized boolean add(DownloadTask2 task) {
        if (task == null || TextUtils.isEmpty(task.getUrl())) {
            return false;
        }
        if (completed.containsKey(task.getUrl())) {
            return false;
        }
        if (queued.containsKey(task.getUrl())) {
            return false;
        }
        queued.put(task.getUrl(), task);
        return true;
    }

    @Override
    public DownloadTask2 getCompletedDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return completed.get(url);
    }

    @Override
    public void markCompleted(DownloadTask2 task) {
        if (task == null || TextUtils.isEmpty(task.getUrl())) {
            return;
        }
        queued.remove(task.getUrl());
        if (keepCompleted) {
            completed.put(task.getUrl(), task);
        }
    }

}
