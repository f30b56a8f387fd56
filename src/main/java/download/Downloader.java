package download;

import app.downloader.DownloadListener;
import downloader.DownloadTask2;
import transfer.FileType;

/**
 * A download manager: fetches files by url into the app's folders, keeps the tasks it runs and
 * tells its registered listeners (downloader.DownloadListener) when one of them changes.
 */
public interface Downloader {

    /** Starts a download; returns its id, "0" when refused. */
    String download(FileType fileType, String url, DownloadListener listener);

    String download(FileType fileType, String url, String localPath, DownloadListener listener);

    boolean pause(String id);

    boolean resume(String id);

    boolean cancel(String id);

    /** Queues a task; false when it has no url or its url is already queued. */
    boolean addTask(DownloadTask2 task);

    void removeTask(DownloadTask2 task);

    void finishTask(DownloadTask2 task);

    /** True when the task has a url that is not queued yet. */
    boolean canDownload(DownloadTask2 task);

    /** Queues the task and tells the listeners. */
    void register(DownloadTask2 task);

    /** Drops the task and tells the listeners. */
    void unregister(DownloadTask2 task);

    void notifyTaskChanged(DownloadTask2 task);

    void registerListener(downloader.DownloadListener listener);

    void unregisterListener(downloader.DownloadListener listener);

    void clearTasks();

    void release();
}
