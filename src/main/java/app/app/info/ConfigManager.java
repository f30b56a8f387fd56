/*
 * Lazily loads and caches the chat configuration, reading first the file in the app's internal
 * directory and then the bundled asset. After a successful load it starts one background request
 * to the update URL kept in ChatPrefs. On success, a new thread writes the response as JSON to
 * that file and compares it with the cached config. If they differ, it drops the cache so the next
 * getConfig re-reads the fresh file, and it then asks ActivityRepository to fetch the activity
 * CMS. The shared state is the volatile config cache, the configUpdated flag and the
 * double-checked singleton instance.
 */
package app.app.info;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.net.KidException;

import java.io.File;

import net.ResponseCallback;
import app.activity.ActivityRepository;
import app.device.ChatPrefs;
import app.util.FileUtils;
import logging.Logger;
import chat.api2.SimpleGetRequest;
import storage.AppPathManager;
import storage.FileCopyUtils;
import tracelog.TraceLog;

/**
 * 配置管理类
 */
public class ConfigManager implements ConfigProvider {

    /**
     * Null means "not loaded": the next getConfig reloads it. It is volatile so the unlocked null
     * check in getConfig sees a fully published value.
     */
    public volatile RemoteConfig config;
    /**
     * This asset is the fallback source when the internal file cannot be used.
     */
    public final String assetName = "kwimconfig";
    /**
     * 打印log的tag
     */
    public final String logTag = "iccccccccc";
    public static volatile ConfigProvider instance;
    /**
     * Set before the request is sent and never cleared on failure, so each instance asks the
     * server at most once, even if that fetch fails.
     */
    public volatile boolean configUpdated = false;

    public ConfigManager() {
    }

    /**
     * Creates the config directory if missing and returns the file's absolute path. Both the read
     * path and the write path call this, so they always agree on the location.
     */
    private String buildConfigPath(Context context) {
        File configPath = AppPathManager.getInternalDir(context, ConfigAccessor.getAppDirName(), null);
        if (!configPath.exists()) {
            configPath.mkdirs();
        }
        File file = new File(configPath, ConfigAccessor.getConfigFileName());
        String compatibilityPath = file.getAbsolutePath();
        Logger.debug(logTag + "config" + "Path=" + compatibilityPath);
        return compatibilityPath;
    }

    public static class ConfigFetchCallback extends ResponseCallback<RemoteConfig> {

        private final ConfigManager configManager;
        private final Context context;

        public ConfigFetchCallback(ConfigManager configManager, Context context) {
            this.configManager = configManager;
            this.context = context;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFail(KidException e) {

            Logger.debug(configManager.logTag + "更新File失败" + e);

        }

        @Override
        public void onSuccess(RemoteConfig remoteConfig) {
            // Writing the file and comparing are moved onto a fresh thread rather than done on the
            // callback's thread.
            new Thread(new ConfigWriteTask(this, remoteConfig)).start();
        }

        public static class ConfigWriteTask implements Runnable {

            private final ConfigFetchCallback callback;
            private final RemoteConfig config;

            public ConfigWriteTask(ConfigFetchCallback callback, RemoteConfig remoteConfig) {
                this.callback = callback;
                this.config = remoteConfig;
            }

            /**
             * The order matters: the file is written first, so that if the comparison clears the
             * cache, the reload in getConfig finds the new content on disk.
             */
            @Override
            public void run() {
                Logger.info(callback.configManager.logTag + "更新File成功");
                String jsonString = JSON.toJSONString(config);
                FileCopyUtils.writeString(jsonString, resolveConfigPath(callback.configManager, callback.context), false);
                verifyConfigFile(callback.configManager, callback.context, jsonString);
                ActivityRepository.fetchActivityCms(callback.context);
            }
        }
    }

    /**
     * These static bridges let the nested static classes reach the private instance methods.
     */
    static String resolveConfigPath(ConfigManager configManager, Context context) {
        return configManager.buildConfigPath(context);
    }

    static void verifyConfigFile(ConfigManager configManager, Context context, String jsonString) {
        configManager.checkConfigChange(context, jsonString);
    }

    private void checkConfigChange(Context context, String jsonString) {
        try{
            // This goes through getConfig, which loads the config if the cache is empty and may
            // throw RuntimeException; the catch below absorbs that.
            String currentConfigStr = JSON.toJSONString(ConfigManager.getInstance().getConfig(context));
            boolean equals = TextUtils.equals(currentConfigStr, jsonString);
            if (!equals) {
                Logger.info(logTag + "更新File成功后发现差异，触发重置");
                // Clearing only nulls the cache. The actual reload happens lazily on the next
                // getConfig, through readLocalConfig.
                ConfigManager.getInstance().clearCache();
            } else {
                Logger.info(logTag + "更新File成功后没有发现差异，不触发重置");
            }
        } catch (Throwable th){
            Logger.error(logTag + "更新File成功后重置Load Config异常", th);
        }
    }


    /**
     * Returns null unless the prefs hold a non-empty update URL, the file exists and the file has
     * non-empty content. Read or parse errors are logged and also give null, which sends getConfig
     * to the asset fallback.
     */
    private RemoteConfig readLocalConfig(Context context) {
        try {
            boolean spUrlExists  = !TextUtils.isEmpty(ChatPrefs.getGlobalConfigUrl(context));
            File file = new File(buildConfigPath(context));
            boolean appFileExists = file.exists();
            if (appFileExists) {
                Logger.info(logTag + "本地文件存在");
            }else {
                Logger.info(logTag + "本地文件不存在");
            }
            if (spUrlExists) {
                Logger.info(logTag + "本地sp更新地址存在");
            }else {
                Logger.info(logTag + "本地sp更新地址不存在");
            }

            // Both conditions are required, so a stale file is ignored until an asset load has
            // stored the update URL.
            if (spUrlExists && appFileExists) {
                String jsonString = FileUtils.readFile(file.getAbsolutePath());
                if (!TextUtils.isEmpty(jsonString)) {
                    return JSON.parseObject(jsonString, RemoteConfig.class);
                }
            }
        } catch (Throwable e) {
            Logger.error("readFileDirConfigInfo error", e);
        }
        return null;
    }

    /**
     * Double-checked locking on the volatile field creates at most one ConfigManager per process.
     */
    public static ConfigProvider getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Marks the fetch as started before issuing the request, so concurrent or repeated loads do
     * not send a second one.
     */
    private void fetchRemoteConfig(Context context) {
        if (configUpdated) {
            Logger.debug(logTag + "更新过，不再重复更新配置");
            return;
        }
        Logger.debug(logTag + "没更新过配置");

        configUpdated = true;
        String url = ChatPrefs.getGlobalConfigUrl(context);
        new SimpleGetRequest().request(url, new ConfigFetchCallback(this, context));
    }

    @Override
    public void clearCache() {
        config = null;
    }

    @Override
    public RemoteConfig getConfig(Context context) {
        // The unlocked check keeps the common cached path lock-free. The second check inside the
        // lock stops two threads from both loading.
        if (config == null) {
            synchronized (ConfigManager.this) {
                if (config == null) {
                    try {

                        config = readLocalConfig(context);

                        if (config == null) {
                            Logger.info(logTag + "读取APP File为空，继续读取ASSETS");
                            // The asset's update URL is saved to prefs here. This makes the later
                            // readLocalConfig accept the internal file, and lets fetchRemoteConfig
                            // use it below.
                            String jsonString = FileUtils.readAssetFile(context, assetName);
                            config = JSON.parseObject(jsonString, RemoteConfig.class);
                            if (config != null) {
                                ChatPrefs.setGlobalConfigUrl(context, config.getData().getLaunchConfig().getUpdateConfigUrl());
                                Logger.info(logTag + "读取ASSETS 不为空,配置文件更新地址是=" + ChatPrefs.getGlobalConfigUrl(context));

                            }
                        } else {
                            Logger.info(logTag + "读取APP File 不为空");
                        }

                        // If neither source yields a config, the load throws instead of returning
                        // null.
                        if (config == null) {
                            throw new RuntimeException("read kwimconfig error");
                        }
                        // This runs only after a config is loaded, so the prefs already hold an
                        // update URL when the request is built.
                        fetchRemoteConfig(context);

                        TraceLog.log("kwObtainConfig load success:" + config.getData().getLaunchConfig().getkTalkDomainName(), null);
                    } catch (Throwable e) {
                        TraceLog.log("kwObtainConfig error", e);
                        config = null;
                        throw new RuntimeException("read kwimconfig error");
                    }
                }
            }
        }
        return config;
    }

}
