/*
 * Builds one JSON event per behaviour from the model and the current TrackConfig, then posts it on
 * an IO thread through TrackApi. If setConfig has not run, track does nothing. Sends are neither
 * reported back nor retried.
 */
package track;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.function.behaviortrack.BehaviorTrackModel;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import service.ServiceFactory;

/**
 * Sends user behaviours (login, logout, opened menus) to the track server that the login's
 * TrackConfig names. Before a config is set, or with tracking off, behaviours are dropped.
 */
public class BehaviorTrack {

    public TrackConfig config;

    public void setConfig(TrackConfig config) {
        this.config = config;
    }

    @SuppressLint("CheckResult")
    public void track(BehaviorTrackModel model) {
        // Copied to a local so the null check and every later read use the same config, even if
        // setConfig runs meanwhile.
        TrackConfig config = this.config;
        if (config == null || !config.enableTrack || model == null) {
            return;
        }
        JSONObject event = new JSONObject();
        event.put("action", model.getAction());
        event.put("limitId", model.getLimitId());
        event.put("name", model.getName());
        // The provider is asked at send time; without a provider the userId is null.
        event.put("userId", config.userIdProvider != null ? config.userIdProvider.getUserId() : null);
        event.put("platformNum", config.platformNum);
        event.put("appId", config.appId);
        event.put("appType", config.appType);
        event.put("application", config.application);
        event.put("deviceId", config.deviceId);
        event.put("time", System.currentTimeMillis());
        // The IO scheduler keeps the request off the caller's thread. The error consumer drops
        // failures silently instead of letting them reach RxJava's global error handler.
        ServiceFactory.create(TrackApi.class).send(config.serverUrl, event.toJSONString())
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}
