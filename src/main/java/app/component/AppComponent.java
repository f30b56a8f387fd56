/*
 * Base type for application-level add-ons: each holds the application set by attach and cleared by
 * detach, and gets lifecycle callbacks through empty hooks that subclasses override.
 */
package app.component;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.quarinex.basic.app.UVBaseApplication;

/**
 * 应用组件, 需要扩展的组件继承此类
 *
 */
public abstract class AppComponent {

    public UVBaseApplication application;

    public void onCreate() {
    }

    public void onTrimMemory(int level) {
    }

    public void onLowMemory() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void detach() {
        this.application = null;
    }

    /**
     * Returns this so registration can chain on the result.
     */
    public AppComponent attach(@NonNull UVBaseApplication application) {
        this.application = application;
        return this;
    }

    public UVBaseApplication getApplication() {
        return application;
    }
}
