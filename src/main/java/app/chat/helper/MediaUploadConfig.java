/*
 * Holds upload and download settings as static fields with built-in defaults, and overrides them
 * from the remote launch config. initIm installs a factory in FileUpDownloadApi that builds upload
 * and download managers from the given app id and the current domain values. createConnection
 * first refreshes the settings from the launch config and then asks FileUpDownloadApi for an
 * upload manager with the current name, source and bucket. The fields are static and are rewritten
 * by applyLaunchConfig, so every caller shares the most recently applied values.
 */
package app.chat.helper;

import android.content.Context;
import android.text.TextUtils;

import app.chat.helper2.AppConfig;
import app.chat.helper2.ConfigManager;
import app.download.CosDownloader;
import app.download2.DownloadManager;
import app.zensalia.FileUpDownloadApi;
import download.Downloader;
import upload.Uploader;
import upload.UploadVersion;
import uploadimpl.UploadTaskFactory;

public class MediaUploadConfig {
    /**
     * Each of these defaults stays in place until applyLaunchConfig finds a non-empty remote value
     * for it.
     */
    public static String mediaAppId = "YOUR_MEDIA_APP_ID";
    public static String picBucket = "ktalkpic";
    public static String mediaAppName = "android-dynamic";
    public static String mediaAppSource = "shequ";
    public static String uploadDomain = "appdata.upload.example";
    public static String imsDomain = "ims.service.example";

    public static String getUploadDomain() {
        return uploadDomain;
    }

    public static String getImsDomain() {
        return imsDomain;
    }

    public static Downloader getImClient(Context context) {
        // Asks FileUpDownloadApi for its default download manager, passing false.
        return FileUpDownloadApi.getInstance().createDefaultDownloadManager(false);
    }

    public static Uploader createConnection(Context context) {
        // Applying the config first makes the name, source and bucket passed below reflect the
        // latest launch config. Version 1, UploadVersion.V1 and b2b false are fixed.
        applyLaunchConfig(context);
        return FileUpDownloadApi.getInstance().createUploadManager(mediaAppName, mediaAppSource, picBucket, 1, UploadVersion.V1, false);
    }

    public static String firstNonEmpty(String remote, String local) {
        // TextUtils.isEmpty treats null and "" alike, so firstNonEmpty(null, "x") and
        // firstNonEmpty("", "x") both return "x", while firstNonEmpty("y", "x") returns "y".
        return TextUtils.isEmpty(remote) ? local : remote;
    }

    public static void applyLaunchConfig(Context context) {
        AppConfig conf = ConfigManager.getInstance().getConfig(context);
        // With no config, or no launch config below, every field keeps its current value.
        if (conf == null) {
            return;
        }

        app.config5.AppConfig config = conf.getData().getLaunchConfig();
        if (config == null) {
            return;
        }

        // Each field keeps its current value unless the launch config supplies a non-empty one.
        // Because the current value is the fallback, a value applied earlier survives a later
        // config that leaves the field empty.
        mediaAppId = firstNonEmpty(config.getkUploadMediaAppId(), mediaAppId);
        picBucket = firstNonEmpty(config.getkUploadPicBucket(), picBucket);
        mediaAppName = firstNonEmpty(config.getkUploadMediaAppName(), mediaAppName);
        mediaAppSource = firstNonEmpty(config.getkUploadMediaAppSource(), mediaAppSource);
        uploadDomain = firstNonEmpty(config.getUploadDomainName(), uploadDomain);
        imsDomain = firstNonEmpty(config.getkIMSDomainName(), imsDomain);
    }

    public static void initIm(Context context, String appId) {
        // The appId parameter is captured by the anonymous factory, so every manager it builds
        // uses the id given here.
        FileUpDownloadApi.getInstance().setContext(context).setManagerFactory(new FileUpDownloadApi.ManagerFactory() {
            @Override
            public Uploader createUploadManager(Context context, String appName, String appSource, String picBucket,
                                                int version, UploadVersion uploadVersion, boolean b2b) {
                // The domain getters are called each time this method runs, so a domain applied by
                // applyLaunchConfig after initIm still reaches upload managers built later.
                return new UploadTaskFactory.UploadTaskFactoryBuilder()
                        .context(context)
                        .version(version)
                        .b2bUpload(b2b)
                        .bucket(picBucket)
                        .appId(appId)
                        .imsDomainName(getImsDomain())
                        .uploadDomainName(getUploadDomain())
                        .appname(appName)
                        .appsource(appSource)
                        .build();
            }

            @Override
            public Downloader createDownloadManager(Context context, boolean callbackOnMain, DownloadManager downloadManager) {
                return new CosDownloader.CosDownloaderBuilder()
                        .context(context)
                        .callbackOnMain(callbackOnMain)
                        .appId(appId)
                        .build();
            }
        });
    }
}
