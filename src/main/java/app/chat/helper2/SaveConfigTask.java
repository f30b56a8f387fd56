/*
 * Persists a freshly fetched config and then triggers the follow-up steps.
 */
package app.chat.helper2;

import com.alibaba.fastjson.JSON;

import activity.cms.ActivityHelper;
import storage.FileCopyUtils;
import logging.Logger;

public class SaveConfigTask implements Runnable {

    public final AppConfig config;
    public final ConfigUpdateCallback callback;

    public SaveConfigTask(ConfigUpdateCallback callback, AppConfig config) {
        super();
        this.callback = callback;
        this.config = config;
    }

    /**
     * The JSON is written before compareFile runs, so a cache reset makes the next load read this
     * file. Activity config is synced afterwards.
     */
    @Override
    public void run() {
        Logger.info(callback.manager.logTag + "更新File成功");
        String configJson = JSON.toJSONString(config);
        FileCopyUtils.writeToFile(configJson, callback.manager.buildConfigPath(callback.context), false);
        callback.manager.compareFile(callback.context, configJson);
        ActivityHelper.syncActivityConfig(callback.context);
    }
}
