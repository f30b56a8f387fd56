/*
 * Holds upload settings as mutable statics with built-in defaults and lets the remote launch
 * config override them. It also installs a factory on FileUpDownloadApi that builds uploaders and
 * downloaders. createUploadTask refreshes the settings from config before asking for an uploader.
 * The installed upload factory reads both domain names through their getters each time it builds
 * one.
 */
package app.chat.util;

import android.content.Context;
import android.text.TextUtils;

import app.app.info.ConfigManager;
import app.app.info.RemoteConfig;
import app.config5.AppConfig;
import app.download.CosDownloader;
import app.download2.DownloadManager;
import app.zensalia.FileUpDownloadApi;
import download.Downloader;
import upload.Uploader;
import upload.UploadVersion;
import uploadimpl.UploadTaskFactory;

public class UploadHelper {
    /**
     * Defaults that refreshConfig overwrites; because they are static, a refresh affects every
     * later caller.
     */
    public static String uploadAppId = "YOUR_UPLOAD_APP_ID";
    public static String uploadPicBucket = "ktalkpic";
    public static String uploadAppName = "android-dynamic";
    public static String uploadAppSource = "shequ";
    public static String uploadDomainName = "upload.example/appdata";
    public static String imsDomainName = "ims.example";

    public static String getUploadDomainName() {
        return uploadDomainName;
    }

    public static String getImsDomainName() {
        return imsDomainName;
    }

    /**
     * Null or empty config values keep the default: ("", "x") gives "x", and ("y", "x") gives "y".
     */
    public static String valueOrDefault(String configValue, String defaultValue) {
        return TextUtils.isEmpty(configValue) ? defaultValue : configValue;
    }

    /**
     * Each field changes only when the launch config supplies a non-empty value, so a partial
     * config keeps the rest of the current values.
     */
    public static void refreshConfig(Context context) {
        RemoteConfig remoteConfig = ConfigManager.getInstance().getConfig(context);
        if (remoteConfig != null) {
            AppConfig configInfo = remoteConfig.getData().getLaunchConfig();
            if (configInfo != null) {
                uploadAppId = valueOrDefault(configInfo.getkUploadMediaAppId(), uploadAppId);
                uploadPicBucket = valueOrDefault(configInfo.getkUploadPicBucket(), uploadPicBucket);
                uploadAppName = valueOrDefault(configInfo.getkUploadMediaAppName(), uploadAppName);
                uploadAppSource = valueOrDefault(configInfo.getkUploadMediaAppSource(), uploadAppSource);
                uploadDomainName = valueOrDefault(configInfo.getUploadDomainName(), uploadDomainName);
                imsDomainName = valueOrDefault(configInfo.getkIMSDomainName(), imsDomainName);
            }
        }
    }

    public static Downloader getUploadManager(Context context) {
        return FileUpDownloadApi.getInstance().createDefaultDownloadManager(false);
    }

    public static Uploader createUploadTask(Context context) {
        refreshConfig(context);
        return FileUpDownloadApi.getInstance().createUploadManager(uploadAppName, uploadAppSource, uploadPicBucket, 1, UploadVersion.V1, false);
    }

    /**
     * Both factories use the appId argument rather than the uploadAppId field, so the id is fixed
     * at the moment this method runs.
     */
    public static void setupUploader(Context context, String appId) {
        FileUpDownloadApi.getInstance().setContext(context).setManagerFactory(new FileUpDownloadApi.ManagerFactory() {
            @Override
            public Uploader createUploadManager(Context mContext, String appName, String appSource, String bucketName, int fileType, UploadVersion version, boolean isObfuscate) {
                // Domain names are read at build time rather than captured here, so a later
                // refreshConfig changes them for uploaders built afterwards.
                return new UploadTaskFactory.UploadTaskFactoryBuilder()
                        .setContext(mContext) // 上下文
                        .setFileType(fileType)
                        .setObfuscate(isObfuscate)  // 文件名的混淆
                        .setBucketName(bucketName)
                        .setAppId(appId)
                        .setImsDomainName(UploadHelper.getImsDomainName()) // 上传ims的Domain name
                        .setUploadDomainName(getUploadDomainName())  // up服务地址
                        .setAppName(appName)
                        .setAppSource(appSource)
                        .build();
            }

            @Override
            public Downloader createDownloadManager(Context context, boolean isDownload, DownloadManager downloadManager) {
                return new CosDownloader.CosDownloaderBuilder()
                        .setContext(context)
                        .setDownload(isDownload)
                        .setAppId(appId).build();
            }
        });
    }

}
