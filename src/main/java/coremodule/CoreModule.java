package coremodule;

import android.app.Application;
import android.util.Log;

import app.component.AppInitializer;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The core of the main process: a request whose subscriber has already gone (a screen closed
 * before its answer, a timed-out splash request) only logs its late error instead of ending the
 * app.
 */
public class CoreModule implements AppInitializer {

    @Override
    public void initialize(Application application) {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.w("CoreModule", "undelivered error", throwable);
            }
        });
    }
}
