/*
 * Loads the app configuration once and caches it, preferring a copy saved in internal storage over
 * the bundled asset. The saved copy is used only when an update URL is already stored in
 * ChatPrefs, and loading from the asset is what stores that URL. After a successful load,
 * getConfig starts one remote fetch per instance through ConfigUpdateCallback. SaveConfigTask then
 * writes the result to buildConfigPath and calls compareFile, which clears the cache if the
 * content changed.
 */
package app.chat.helper2;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import app.util.ChatPrefs;
import app.util.FileUtils;
import chat.api.UrlRequestClient;
import im.socket.log.SocketLogger;
import storage.AppPathManager;
import logging.Logger;

import java.io.File;

/**
 * 配置管理中心
 */
public class ConfigManager implements ConfigSource {

    public final String assetName = "b2bimconfig";// assets b2bimconfig配置文件名称
    /**
     * Prefix for every log line in this flow; the callback and task read it too.
     */
    public final String logTag = "iccccccccc";
    public volatile static ConfigSource instance;
    /**
     * Set once a fetch has started, so updateConfigFile requests the remote config at most once
     * per instance.
     */
    public volatile boolean updated = false;
    /**
     * Volatile so the unlocked null check in getConfig sees a fully built value.
     */
    public volatile AppConfig config;

    @Override
    public void resetConfig() {
        // The next getConfig reloads from disk, without another fetch because updated stays true.
        config = null;
    }

    @Override
    public AppConfig getConfig(Context ctx) {
        if (config != null) {
            return config;
        }
        // Double-checked locking: only the first caller parses, and later callers return the
        // cached value.
        synchronized (this) {
            if (config == null) {
                try {
                    config = readFileDirConfigInfo(ctx);
                    if (config == null) {
                        Logger.info(logTag + "读取APP File为空，继续读取ASSETS");
                        String content1 = FileUtils.readAssetFile(ctx, assetName);
                        config = com.alibaba.fastjson.JSON.parseObject(content1, AppConfig.class);
                        if (config != null) {
                            // Saving the update URL lets later loads use the saved file and tells
                            // updateConfigFile where to fetch.
                            ChatPrefs.setGlobalConfigUrl(ctx,config.getData().getLaunchConfig().getUpdateConfigUrl()); // 保存配置文件更新地址
                            Logger.info(logTag + "读取ASSETS 不为空,配置文件更新地址是="+ChatPrefs.getGlobalConfigUrl(ctx));
                        }
                    }else {
                        Logger.info(logTag + "读取APP File 不为空");
                    }

                    if (config == null) {
                        throw new RuntimeException("read b2bimconfig error");
                    }
                    updateConfigFile(ctx); // 读到配置文件之后 立刻拉取
                    SocketLogger.log("kwObtainConfig load success:" + config.getData().getLaunchConfig().getkTalkDomainName(), null);
                } catch (Throwable e) {
                    SocketLogger.log("kwObtainConfig error", e);
                    config = null;
                    throw new RuntimeException("read b2bimconfig error");
                }
            }
        }
        return config;
    }

    private void updateConfigFile(Context ctx) {
        if (updated) {
            Logger.debug(logTag + "更新过，不再重复更新配置");
            return;
        }
        Logger.debug(logTag + "没更新过配置");
        // Set before the request, so a fetch that throws is not retried by this instance.
        updated = true;
        UrlRequestClient requestClient = new UrlRequestClient();
        requestClient.fetch(ChatPrefs.getGlobalConfigUrl(ctx), new ConfigUpdateCallback(this, ctx));
    }

    void compareFile(Context ctx, String configJson) {
        try {
            // Serializes the current config with the same library SaveConfigTask used, so
            // identical content yields identical strings.
            String config1 = com.alibaba.fastjson.JSON.toJSONString(getInstance().getConfig(ctx));
            if (TextUtils.equals(config1, configJson)) {
                Logger.info(logTag + "更新File成功后没有发现差异，不触发重置");
            } else {
                Logger.info(logTag + "更新File成功后发现差异，触发重置");
                getInstance().resetConfig();
            }
        } catch (Throwable t) {
            Logger.error(logTag + "更新File成功后重置Load Config异常", t);
        }
    }

    /**
     * Returns null if the URL or file is missing, the file is empty, or reading or parsing fails;
     * getConfig then falls back to the asset.
     */
    private AppConfig readFileDirConfigInfo(Context ctx) {
        AppConfig config2 = null;
        try {
            String url = ChatPrefs.getGlobalConfigUrl(ctx);
            File file = new File(buildConfigPath(ctx));
            boolean isFileExist = file.exists();
            if (isFileExist) {
                Logger.info(logTag + "本地文件存在");
            } else {
                Logger.info(logTag + "本地文件不存在");
            }

            boolean isUrlExist = !TextUtils.isEmpty(url);
            if (isUrlExist) {
                Logger.info(logTag + "本地sp更新地址存在");
            } else {
                Logger.info(logTag + "本地sp更新地址不存在");
            }

            if (isUrlExist && isFileExist) {
                String content = FileUtils.readFile(file.getAbsolutePath());
                if (!TextUtils.isEmpty(content)) {
                    config2 = com.alibaba.fastjson.JSON.parseObject(content, AppConfig.class);
                }
            }
        } catch (Throwable e) {
            Logger.error("readFileDirConfigInfo error", e);
        }
        return config2;

    }

    /**
     * Reading and writing both build the path here, so they use the same file; the folder is
     * created if missing.
     */
    String buildConfigPath(Context ctx) {
        File folderDir = AppPathManager.getInternalDir(ctx, AppConfigHelper.getImFolderName(), null);
        if (!folderDir.exists()) {
            folderDir.mkdirs();
        }
        String b2bimName = AppConfigHelper.getImConfigName();
        File file = new File(folderDir, b2bimName);
        String configPath = file.getAbsolutePath();
        Logger.debug(logTag + "configPath=" + configPath);
        return configPath;
    }

    public static ConfigSource getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

}
