/*
 * Base for session-list loaders driven by a LoaderManager. attach stores the activity's loader
 * manager, a weak context and the callback. startLoad then creates or restarts the loader under
 * the subclass's id, and finished or reset cursors are passed to the callback with the subclass's
 * content URI. Subclasses supply only the id, the URI and the concrete cursor loader, and attach
 * must run before startLoad because loaderManager is null until then.
 */
package com.quarinex.bbkf.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.lang.ref.WeakReference;

public abstract class MsgSessionLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    public SessionCallback callback;
    /**
     * Held weakly so a kept loader does not hold the activity; each loader callback returns early
     * once the context has been collected.
     */
    public WeakReference<Context> contextRef;
    public LoaderManager loaderManager;

    public void startLoad() {
        int id = getLoaderId();
        Loader<Cursor> loader = loaderManager.getLoader(id);
        // The first call creates the loader, and later calls restart it so the query runs again
        // instead of handing back the cached cursor.
        if (loader == null) {
            loaderManager.initLoader(id, null, this);
        } else {
            loaderManager.restartLoader(id, null, this);
        }
    }

    public abstract int getLoaderId();

    public abstract Uri getContentUri();

    public void attach(FragmentActivity fragmentActivity, SessionCallback sessionCallback) {
        callback = sessionCallback;
        contextRef = new WeakReference<>(fragmentActivity);
        loaderManager = fragmentActivity.getSupportLoaderManager();
    }

    public void detach() {
        try {
            loaderManager.destroyLoader(getLoaderId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback = null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Context context = contextRef.get();
        if (context == null) return;
        if (loader.getId() == getLoaderId()) {
            callback.onDataLoaded(cursor, getContentUri());
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Context context = contextRef.get();
        if (context == null) return null;
        AsyncTaskLoader<Cursor> cursorLoader = createCursorLoader(context);
        // Reloads caused by content changes are delivered no more often than once every 800 ms.
        cursorLoader.setUpdateThrottle(800);
        return cursorLoader;
    }

    public abstract CursorLoader createCursorLoader(Context context);

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Context context = contextRef.get();
        if (context == null) return;
        callback.onReset(getContentUri());
    }

    public interface SessionCallback {
        void onReset(Uri contentUri);

        void onDataLoaded(Cursor cursor, Uri contentUri);
    }
}
