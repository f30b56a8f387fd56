/*
 * Declares a store of download tasks split into queued and completed sets, with lookups by URL
 * string. A task enters through add, leaves the queue through markCompleted, and can be dropped
 * with remove or clear. add reports through its boolean whether it took the task.
 */
package app.download2;

import downloader.DownloadStoreListener;
import downloader.DownloadTask2;

import java.util.List;

public interface DownloadManager {

    /**
     * 设置listener
     */
    void setListener(DownloadStoreListener downloadListener);

    /**
     * 清空所有
     */
    void clear();

    /**
     * 移除
     */
    void remove(DownloadTask2 task);

    /**
     * 获取所有dao
     */
    List<DownloadTask2> getAllDownloads();

    /**
     * 获取完成的dao
     */
    List<DownloadTask2> getCompletedDownloads();

    /**
     * 获取队列的dao
     */
    List<DownloadTask2> getQueuedDownloads();

    /**
     * 获取队列dao
     */
    DownloadTask2 getQueuedDownload(String url);

    /**
     * 添加
     */
    boolean add(DownloadTask2 task);

    /**
     * 获取下载完成的任务
     */
    DownloadTask2 getCompletedDownload(String url);

    /**
     * 标记完成
     */
    void markCompleted(DownloadTask2 task);

}
