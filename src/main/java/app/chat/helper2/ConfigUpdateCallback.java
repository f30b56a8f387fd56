/*
 * Receives the remote config fetched by ConfigManager, logs failures, and hands a successful
 * result to SaveConfigTask.
 */
package app.chat.helper2;

import android.content.Context;

import com.quarinex.component.function.net.KidException;

import logging.Logger;

import net.ResponseCallback;

public class ConfigUpdateCallback extends ResponseCallback<AppConfig> {
    public final ConfigManager manager;
    public final Context context;

    public ConfigUpdateCallback(ConfigManager manager, Context ctx) {
        super();
        this.manager = manager;
        this.context = ctx;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFail(KidException e) {
        Logger.debug(manager.logTag + "更新File失败" + e);
    }

    @Override
    public void onSuccess(final AppConfig data) {
        // The file write and comparison run on a new thread rather than the thread delivering the
        // callback.
        new Thread(new SaveConfigTask(this, data)).start();
    }
}
