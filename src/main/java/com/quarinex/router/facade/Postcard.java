package com.quarinex.router.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.quarinex.router.Router;
import com.quarinex.router.enums.RouteType;
import com.quarinex.router.facade.callback.NavCallback;
import com.quarinex.router.facade.template.IProvider;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One trip through the router: the path as the caller wrote it, the extras for the target, and,
 * once navigation found it, what the path leads to.
 */
public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private RouteType type;
    private IProvider provider;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * Activity options for the start: no caller sets any, so there are none.
     */
    public Bundle getOptionsBundle() {
        return null;
    }

    public RouteType getType() {
        return type;
    }

    public Postcard setType(RouteType type) {
        this.type = type;
        return this;
    }

    public IProvider getProvider() {
        return provider;
    }

    public Postcard setProvider(IProvider provider) {
        this.provider = provider;
        return this;
    }

    /**
     * Adds every entry of bundle to the extras (a null bundle adds nothing).
     */
    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Postcard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    /**
     * Opens the target. Returns the provider for a provider route, else null.
     */
    public Object navigation(Context context) {
        return navigation(context, null);
    }

    public Object navigation(Context context, NavCallback callback) {
        return Router.getInstance().navigation(context, this, -1, callback);
    }

    /**
     * Starts the target for a result, which comes back to activity's onActivityResult.
     */
    public void navigation(Activity activity, int requestCode) {
        Router.getInstance().navigation(activity, this, requestCode, null);
    }
}
