// Stand-in for androidx.loader.app.LoaderManager (AndroidX, not served by Maven Central).
package androidx.loader.app;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.loader.content.Loader;

/** The loaders of one activity, by id; results go to the callbacks each was made with. */
public class LoaderManager {

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    private static final class Entry<D> {
        final Loader<D> loader;
        final LoaderCallbacks<D> callbacks;

        Entry(Loader<D> loader, LoaderCallbacks<D> callbacks) {
            this.loader = loader;
            this.callbacks = callbacks;
        }
    }

    private final SparseArray<Entry<?>> entries = new SparseArray<>();

    @SuppressWarnings("unchecked")
    public <D> Loader<D> getLoader(int id) {
        Entry<?> entry = entries.get(id);
        return entry == null ? null : (Loader<D>) entry.loader;
    }

    public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        Loader<D> existing = getLoader(id);
        // An existing loader keeps its old callbacks and its last result is not repeated; the
        // library switches to the new callbacks and redelivers loaded data.
        return existing != null ? existing : create(id, args, callbacks);
    }

    public <D> Loader<D> restartLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        destroyLoader(id);
        return create(id, args, callbacks);
    }

    public void destroyLoader(int id) {
        Entry<?> entry = entries.get(id);
        if (entry != null) {
            entries.remove(id);
            reset(entry);
        }
    }

    /** Resets every loader; the owning activity calls it when destroyed. */
    public void destroyAll() {
        while (entries.size() > 0) {
            destroyLoader(entries.keyAt(0));
        }
    }

    private <D> void reset(Entry<D> entry) {
        entry.callbacks.onLoaderReset(entry.loader);
        entry.loader.reset();
    }

    private <D> Loader<D> create(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        Loader<D> loader = callbacks.onCreateLoader(id, args);
        if (loader == null) {
            // The library throws IllegalArgumentException when onCreateLoader returns null; here
            // null is returned.
            return null;
        }
        entries.put(id, new Entry<>(loader, callbacks));
        loader.registerListener(id, (l, data) -> callbacks.onLoadFinished(l, data));
        loader.startLoading();
        return loader;
    }
}
