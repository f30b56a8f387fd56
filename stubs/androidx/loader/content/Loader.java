// Stand-in for androidx.loader.content.Loader (AndroidX, not served by Maven Central).
package androidx.loader.content;

import android.content.Context;

/** Loads data for a LoaderManager and hands each result to its listener. */
public class Loader<D> {

    /** Told of each result; the LoaderManager listens. */
    public interface OnLoadCompleteListener<D> {
        void onLoadComplete(Loader<D> loader, D data);
    }

    private final Context context;
    private int id;
    private OnLoadCompleteListener<D> listener;
    boolean started;
    boolean reset = true;

    public Loader(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    public void registerListener(int id, OnLoadCompleteListener<D> listener) {
        this.id = id;
        this.listener = listener;
    }

    public void deliverResult(D data) {
        if (listener != null) {
            listener.onLoadComplete(this, data);
        }
    }

    public final void startLoading() {
        started = true;
        reset = false;
        onStartLoading();
    }

    public void forceLoad() {
    }

    /** Data behind the loader changed: load again while started. */
    public void onContentChanged() {
        if (started) {
            forceLoad();
        }
    }

    public final void reset() {
        onReset();
        started = false;
        reset = true;
        listener = null;
    }

    protected void onStartLoading() {
    }

    protected void onReset() {
    }
}
