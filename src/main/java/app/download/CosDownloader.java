/*
 * Downloads files from Tencent COS through a CosClient and reports each stage to a
 * DownloadListener through a Notifier. Both download overloads build a DownloadResult and hand it
 * to startDownload. That method works out the local path, wires the COS listener callbacks and
 * starts an asynchronous get. The returned id is later passed to pause, resume or cancel, which
 * look it up in the inherited taskMap and forward it to the client. Instances come only from
 * CosDownloaderBuilder, whose build runs the checks in the private constructor.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.GetObjectRequest;
import com.tencent.cos.task.listener.IDownloadTaskListener;

import app.downloadcore.CosClient;
import transfer.DownloadResult;
import transfer.FileType;

import app.downloader.BaseDownloader;
import app.downloader.DownloadListener;

import app.download2.DownloadManager;

import app.downloadutil.DownloadUtils;

import java.io.File;
import java.util.HashMap;

/**
 * taskMap is keyed by the task id that download() returns, which is the COS request id as a
 * string, and the value stored is that same id for the COS client.
 */
public class CosDownloader extends BaseDownloader {

    /**
     * Used to pick the default save directory and to create the CosClient; the constructor rejects
     * null.
     */
    private Context        context;
    /**
     * Passed to the CosClient; the constructor rejects an empty value.
     */
    private String         appId;
    private CosClient      cosClient;

    /**
     * Returns "0" without contacting COS when the result or its URL is missing, after telling the
     * listener it failed. Otherwise it reports started, issues the request and returns the COS
     * request id as a string.
     */
    private String startDownload(DownloadResult downloadResult, final DownloadListener listener) {
        Notifier notifier = new Notifier(listener);
        if (downloadResult == null) {
            // A null result has no URL to report, so an empty string stands in, and "0" marks a
            // download that never started.
            notifier.notifyFailed("", null, "下载信息错误");
            return "0";
        }
        if (TextUtils.isEmpty(downloadResult.url)) {
            //下载地址为空
            notifier.notifyFailed("", downloadResult, "文件下载地址为空");
            return "0";
        }

        final String url = downloadResult.url;
        String localPath;
        String fileName;
        String dir;
        // With no local path, the name comes from the URL and the directory from DownloadUtils,
        // joined by plain concatenation, so that directory string must end with its separator. A
        // given path is split into name and parent for the request.
        if (TextUtils.isEmpty(downloadResult.localPath)) {
            fileName = DownloadUtils.getFileName(url);
            dir = DownloadUtils.getSaveDir(this.context, url, downloadResult.fileType);
            localPath = dir + fileName;
        } else {
            localPath = downloadResult.localPath;
            File file = new File(localPath);
            fileName = file.getName();
            dir = file.getParent();
        }
        // Final copy so the callbacks below can delete the file on cancel and record it on
        // success.
        final String savePath = localPath;
        GetObjectRequest request = new GetObjectRequest(url, dir);
        request.setLocalFileName(fileName);

        request.setListener(new IDownloadTaskListener() {
            @Override
            public void onPause(COSRequest cosRequest, COSResult cosResult) {
                notifier.notifyPaused(url);
            }

            @Override
            public void onCancel(COSRequest cosRequest, COSResult cosResult) {
                // The map entry is freed and the partial file deleted before the listener hears
                // cancelled.
                removeTask(cosRequest.getRequestId() + "");
                DownloadUtils.deleteFile(savePath);
                notifier.notifyCancelled(url);
                DownloadUtils.reportError(cosResult.code, downloadResult.fileType.getFileType() + "下载取消: " + url + "---" + cosResult.msg);
            }

            // A failure notifies and reports but leaves the task in taskMap, unlike cancel and
            // success.
            @Override
            public void onFailed(COSRequest cosRequest, COSResult cosResult) {
                notifier.notifyFailed(url, downloadResult, downloadResult.fileType.getFileType() + "下载失败");
                DownloadUtils.reportError(cosResult.code, downloadResult.fileType.getFileType() +"下载失败: " + url + "---" + cosResult.msg);
            }

            @Override
            public void onProgress(COSRequest cosRequest, long l, long l1) {
                int percent = DownloadUtils.calcPercent(l, l1);
                notifier.notifyProgress(url, l, l1, percent);
            }

            @Override
            public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                removeTask(cosRequest.getRequestId() + "");
                // The resolved path is written back, so the listener learns where the file landed
                // even when the name was derived from the URL.
                downloadResult.localPath = savePath;
                notifier.notifySuccess(url, downloadResult);
            }
        });
        notifier.notifyStarted(url);
        cosClient.cosService.getObjectAsyn(request);
        // The request id is both key and value in taskMap and is what pause, resume and cancel
        // expect.
        String id = request.getRequestId() + "";
        taskMap.put(id, id);

        return id;
    }

    @Override
    public String download(FileType fileType, String url, String localPath, DownloadListener downloadListener) {
        DownloadResult downloadResult = new DownloadResult();
        downloadResult.fileType = fileType;
        downloadResult.url = url;
        downloadResult.localPath = localPath;
        return startDownload(downloadResult, downloadListener);
    }

    @Override
    public String download(FileType fileType, String url, DownloadListener downloadListener) {
        return download(fileType, url, null, downloadListener);
    }

    @Override
    public boolean pause(String id) {
        if (containsTask(id)) {
            Object o = taskMap.get(id);
            if (o instanceof String) {
                return cosClient.pause((String) o);
            }
        }
        return false;
    }

    @Override
    public boolean resume(String id) {
        if (containsTask(id)) {
            Object o = taskMap.get(id);
            if (o instanceof String) {
                return cosClient.resume((String) o);
            }
        }
        return false;
    }

    @Override
    public boolean cancel(String id) {
        if (containsTask(id)) {
            Object o = taskMap.get(id);
            if (o instanceof String) {
                return cosClient.cancel((String) o);
            }
        }
        return false;
    }

    @Override
    public void clearTasks() {
        cosClient.clear();
        super.clearTasks();
    }

    @Override
    public void release() {
        super.release();
        cosClient.clear();
    }

    /**
     * Copies the builder's settings, with the credential provider going to the base class. It then
     * throws IllegalArgumentException for a null context or an empty appId before any client is
     * made. A main-looper Handler is created only when callbackOnMain is set.
     */
    private CosDownloader(CosDownloaderBuilder downloaderBuilder){
        super(downloaderBuilder.credentialProvider);
        this.context = downloaderBuilder.context;
        this.callbackOnMain = downloaderBuilder.callbackOnMain;
        this.appId = downloaderBuilder.appId;

        if (this.context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (TextUtils.isEmpty(this.appId)) {
            throw new IllegalArgumentException("tencent download appId must not be null");
        }

        if (this.callbackOnMain) {
            this.handler = new Handler(Looper.getMainLooper());
        }

        this.cosClient = new CosClient(this.context, this.appId);
        this.taskMap = new HashMap<>();
    }

    /**
     * Fluent builder in which every setter returns this; nothing is checked until build calls the
     * constructor.
     */
    public static class CosDownloaderBuilder {
        Context context;
        String appId;
        boolean callbackOnMain;
        DownloadManager credentialProvider;
        public CosDownloaderBuilder() {

        }

        public CosDownloaderBuilder context(Context context) {
            this.context = context;

            return this;
        }

        public CosDownloaderBuilder appId(String appId) {
            this.appId = appId;

            return this;
        }

        public CosDownloaderBuilder callbackOnMain(boolean b) {
            this.callbackOnMain = b;

            return this;
        }

        public CosDownloaderBuilder credentialProvider(DownloadManager credentialProvider) {
            this.credentialProvider = credentialProvider;

            return this;
        }

        // The IM's uploader setup (UploadHelper) names the same settings setContext, setDownload
        // and setAppId.
        public CosDownloaderBuilder setContext(Context context) {
            return context(context);
        }

        /**
         * Sets callbackOnMain, the same as callbackOnMain(boolean).
         */
        public CosDownloaderBuilder setDownload(boolean callbackOnMain) {
            return callbackOnMain(callbackOnMain);
        }

        public CosDownloaderBuilder setAppId(String appId) {
            return appId(appId);
        }

        public CosDownloader build() {
            return new CosDownloader(this);
        }
    }
}
