/*
 * Wraps a LoaderManager so that subclasses only supply a CursorLoader, a loader id and the URI
 * they report. bind must run first, because it sets the activity, the callback and the
 * LoaderManager. startLoading then creates or restarts the loader, and onCreateLoader asks the
 * subclass for its query. Finished and reset results go to SessionCallback, tagged with
 * getContentUri(). release destroys the loader and drops the callback.
 */
package com.quarinex.kidim.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.lang.ref.WeakReference;

public abstract class MsgSessionLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    public LoaderManager loaderManager;
    public WeakReference<Context> contextRef;
    public SessionCallback callback;

    /**
     * If a loader already exists for this id, it is restarted, so each call runs a fresh query
     * instead of handing back the cached cursor.
     */
    public void startLoading() {
        int loaderId = getLoaderId();
        Loader loader = loaderManager.getLoader(loaderId);
        if (loader == null) {
            loaderManager.initLoader(loaderId, null, this);
        } else {
            loaderManager.restartLoader(loaderId, null, this);
        }

    }

    public void bind(FragmentActivity activity, SessionCallback callback) {
        this.callback = callback;
        contextRef = new WeakReference<>(activity);
        loaderManager = activity.getSupportLoaderManager();
    }

    public void release() {
        try {
            // Errors from destroyLoader are printed and swallowed, so the callback is still
            // cleared afterwards.
            loaderManager.destroyLoader(getLoaderId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.callback = null;
    }

    public abstract CursorLoader createCursorLoader(Context context);

    public abstract int getLoaderId();

    public abstract Uri getContentUri();

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The owning activity is gone, nobody to deliver to
        if (contextRef.get() == null) {
            return;
        }
        // Only results whose loader id matches this instance's id are passed to the callback.
        if (loader.getId() == getLoaderId()) {
            callback.onDataLoaded(data, getContentUri());
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns null once the activity has been collected, so no query starts for a screen that
        // is gone.
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        CursorLoader loader = createCursorLoader(context);
        // Content changes are delivered at most once every 800 ms, so a burst of database updates
        // causes fewer reloads.
        loader.setUpdateThrottle(800);
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (contextRef.get() == null) {
            return;
        }
        // Tells the receiver that the old cursor is no longer valid, so it can drop its references
        // to it.
        callback.onDataReset(getContentUri());
    }

    public interface SessionCallback {

        void onDataLoaded(Cursor newData, Uri contentUri);

        void onDataReset(Uri contentUri);


    }
}
