/*
 * Implements the Downloader bookkeeping on two stores. One is a DownloadManager that holds the
 * tasks; the constructor uses a new DownloadStore when it is given null. The other is taskMap,
 * keyed by url, which this class only reads, trims and clears; it stays null until something sets
 * it, and each use checks for that. register and unregister change the store and then tell every
 * listener. release clears both stores and drops the listeners.
 */
package app.downloader;

import android.os.Handler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.download2.DownloadManager;
import app.download2.DownloadStore;
import download.Downloader;
import downloader.DownloadTask2;
import transfer.DownloadResult;

/**
 * What every downloader shares: the task store (by url), the running downloads (taskMap), the
 * listeners of task changes, and the Notifier that passes a download's steps to its listener,
 * on the main thread when callbackOnMain is set.
 */
public abstract class BaseDownloader implements Downloader {

    public Map<String, Object> taskMap;
    public Handler handler;
    public boolean callbackOnMain;
    public final DownloadManager store;
    /**
     * A copy-on-write list lets notifyTaskChanged loop over the listeners while one of them
     * registers or unregisters.
     */
    private final List<downloader.DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public BaseDownloader(DownloadManager store) {
        this.store = store != null ? store : new DownloadStore();
    }

    public boolean containsTask(String id) {
        return id != null && taskMap != null && taskMap.containsKey(id);
    }

    /**
     * Touches only taskMap; the task store is changed by removeTask(DownloadTask2).
     */
    public void removeTask(String url) {
        if (url != null && taskMap != null) {
            taskMap.remove(url);
        }
    }

    @Override
    public boolean addTask(DownloadTask2 task) {
        return store.add(task);
    }

    @Override
    public void removeTask(DownloadTask2 task) {
        store.remove(task);
    }

    @Override
    public void finishTask(DownloadTask2 task) {
        store.markCompleted(task);
    }

    @Override
    public boolean canDownload(DownloadTask2 task) {
        // Refuses a task whose url is null or empty, or whose url the store already has queued.
        return task != null && task.getUrl() != null && !task.getUrl().isEmpty()
                && store.getQueuedDownload(task.getUrl()) == null;
    }

    @Override
    public void register(DownloadTask2 task) {
        store.add(task);
        notifyTaskChanged(task);
    }

    @Override
    public void unregister(DownloadTask2 task) {
        store.remove(task);
        notifyTaskChanged(task);
    }

    @Override
    public void notifyTaskChanged(DownloadTask2 task) {
        for (downloader.DownloadListener listener : listeners) {
            listener.onDownloadUpdate(this, task);
        }
    }

    @Override
    public void registerListener(downloader.DownloadListener listener) {
        // The contains check keeps each listener once, so it is not told twice about one change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(downloader.DownloadListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void clearTasks() {
        if (taskMap != null) {
            taskMap.clear();
        }
        store.clear();
    }

    @Override
    public void release() {
        clearTasks();
        listeners.clear();
    }

    /**
     * Passes one download's steps to its listener (none when it is null).
     */
    public class Notifier {
        private final DownloadListener listener;

        public Notifier(DownloadListener listener) {
            this.listener = listener;
        }

        /**
         * When callbackOnMain is set but handler is null, the step runs on the calling thread
         * instead of being dropped.
         */
        private void post(Runnable step) {
            if (listener == null) {
                return;
            }
            if (callbackOnMain && handler != null) {
                handler.post(step);
            } else {
                step.run();
            }
        }

        public void notifyStarted(String url) {
            post(() -> listener.onDownloadStarted(url));
        }

        public void notifyProgress(String url, long loaded, long total, int percent) {
            post(() -> listener.onProgress(url, loaded, total, percent));
        }

        public void notifySuccess(String url, DownloadResult result) {
            // Fills filePath from localPath before posting, so listeners always see a filePath
            // once localPath exists.
            if (result.filePath == null) {
                result.filePath = result.localPath;
            }
            // Success and finished go out in one step, so a listener always gets them together and
            // in this order.
            post(() -> {
                listener.onDownloadSuccess(url, result, result.localPath);
                listener.onDownloadFinished(url, result);
            });
        }

        public void notifyFailed(String url, DownloadResult result, String message) {
            // Only the url reaches the listener; the result and message are not passed on.
            post(() -> listener.onDownloadFailed(url));
        }

        public void notifyCancelled(String url) {
            post(() -> listener.onDownloadCanceled(url));
        }

        public void notifyPaused(String url) {
        }
    }
}
