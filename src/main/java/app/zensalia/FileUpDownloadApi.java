/*
 * Process-wide entry point that builds and caches a downloader and an uploader through a pluggable
 * ManagerFactory, plus static helpers that resolve storage directories and file names.
 * setContext() must be called before any get or create method, which otherwise throws
 * IllegalArgumentException. setManagerFactory() is needed too, because without a factory every
 * create method returns null. The getters create their manager on first use and keep it in a
 * field, and getPictureUploadRequestQueue() uses the cached uploader's queue or a shared queue for
 * the context.
 */
package app.zensalia;

import android.content.Context;

import app.download2.DownloadManager;
import app.download2.DownloadStore;
import app.util.FileStorageManager;

import download.Downloader;

import transfer.FileType;

import network.UploadRequestQueue;

import upload.Uploader;
import upload.UploadVersion;

import uploadimpl.UploadTaskFactory;

import uploadqueue.UploadQueueProvider;

/**
 * Description : 文件上传下载api
 */

public class FileUpDownloadApi {

    public Context context;
    public Downloader downloadManager;
    public Uploader uploadManager;
    /**
     * Read into a local once per create call, so replacing it affects only managers created
     * afterwards; already cached managers are kept.
     */
    public ManagerFactory managerFactory;

    public static String buildDirPath(Context context, String dir, FileType fileType) {
        return FileStorageManager.getDirPath(context, dir, fileType);
    }

    public static String buildFullPath(Context context, String dir, FileType fileType) {
        // Concatenates the directory path with the file name that FileStorageManager derives from
        // dir, adding no separator itself.
        return FileStorageManager.getDirPath(context, dir, fileType) + FileStorageManager.getFileName(dir);
    }

    public static String buildFileName(String url) {
        return FileStorageManager.getFileName(url);
    }

    public static class ApiHolder{
        /**
         * Initialized when ApiHolder is first loaded, which the class loader does once and without
         * races, so getInstance() always returns the same instance.
         */
        public static final FileUpDownloadApi api = new FileUpDownloadApi();

        public static FileUpDownloadApi get() {
            return api;
        }
    }

    public static FileUpDownloadApi getInstance() {
        return ApiHolder.get();
    }

    public FileUpDownloadApi() {

    }

    public Downloader getDownloadManager() {
        // With no factory set the result is null, so the field stays null and the next call tries
        // again.
        if (downloadManager == null) {
            downloadManager = createDefaultDownloadManager(true);
        }
        return downloadManager;
    }

    public Downloader createDefaultDownloadManager(boolean usePwd) {
        // Each call supplies a new DownloadStore as the store.
        return createDownloadManager(usePwd, new DownloadStore());
    }

    /**
     * @return 下载器，未设置工厂时为null
     */
    public Downloader createDownloadManager(boolean usePwdForHash, DownloadManager downloadStore) {
        // Checked before the factory, so a missing context throws even when no factory is set.
        if (context == null) {
            throw new IllegalArgumentException("KWFileUpDownloadApi create download manager context is null");
        }
        Downloader manager = null;
        ManagerFactory factory = this.managerFactory;
        if (factory != null) {
            manager = factory.createDownloadManager(context, usePwdForHash, downloadStore);
        }
        return manager;
    }

    /**
     * The default uploader has no protocol code, password or tag, uses scene 3, UploadVersion.V2
     * and encryption. It is cached like the download manager.
     */
    public Uploader getUploadManager() {
        if (uploadManager == null) {
            uploadManager = createUploadManager(null, null, null, 3, UploadVersion.V2, true);
        }
        return uploadManager;
    }

    public UploadRequestQueue getPictureUploadRequestQueue() {
        // Forces lazy creation, which throws if no context is set. A null or other uploader
        // falls back to the shared queue for this context.
        getUploadManager();
        if (uploadManager instanceof UploadTaskFactory) {
            return ((UploadTaskFactory)uploadManager).getPictureUploadRequestQueue();
        }
        return UploadQueueProvider.getRequestQueue(context);
    }

    /**
     * Unlike getUploadManager(), the result is not cached, and protocol code and password are
     * passed as null.
     */
    public Uploader createDefaultUploadManager(String vipTag, int scene, UploadVersion uploadVersion, boolean encrypt) {
        return createUploadManager(null, null, vipTag, scene, uploadVersion, encrypt);
    }

    /**
     * @return 上传器，未设置工厂时为null
     */
    public Uploader createUploadManager(String protocolCode, String protocolPwd
            , String ext1, int scene, UploadVersion uploadVersion, boolean encrypt) {
        if (context == null) {
            throw new IllegalArgumentException("KWFileUpDownloadApi create upload manager context is null");
        }
        Uploader manager = null;
        ManagerFactory factory = this.managerFactory;
        // The tag arrives as ext1 and is passed as the factory's uploadVipTag parameter.
        if (factory != null) {
            manager = factory.createUploadManager(context, protocolCode, protocolPwd, ext1, scene, uploadVersion, encrypt);
        }
        return manager;
    }

    public interface ManagerFactory {
        /**
         * 创建下载器
         * @return 下载器实现
         */
        Downloader createDownloadManager(Context context, boolean usePwdForHash, DownloadManager downloadStore);

        /**
         * 创建上传器
         */
        Uploader createUploadManager(Context context, String protocolCode, String protocolPwd, String uploadVipTag, int scene, UploadVersion uploadVersion, boolean encrypt);
    }

    /**
     * Returns this so the call can be chained with setContext().
     */
    public FileUpDownloadApi setManagerFactory(ManagerFactory managerFactory) {
        this.managerFactory = managerFactory;
        return this;
    }

    public FileUpDownloadApi setContext(Context context) {
        this.context = context;
        return this;
    }
}
