package thumbnail;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one thumbnail per call off the main thread (the listener makes it) and hands it back on
 * the main thread; cancelAll stops what is still loading.
 */
public class ThumbnailLoader<T> {

    public interface LoadListener<T> {
        void onLoadingStarted(String id, View view);

        void onLoadingComplete(String id, View view, T loaded);

        T loadBitmap(String id, View view);
    }

    private final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<>();

    public AsyncTask<?, ?, ?> loadThumbnail(final View view, final String id, final LoadListener<T> listener) {
        listener.onLoadingStarted(id, view);
        AsyncTask<Void, Void, T> task = new AsyncTask<Void, Void, T>() {
            @Override
            protected T doInBackground(Void... voids) {
                return listener.loadBitmap(id, view);
            }

            @Override
            protected void onPostExecute(T loaded) {
                tasks.remove(this);
                listener.onLoadingComplete(id, view, loaded);
            }
        };
        tasks.add(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    public void cancelAll() {
        for (AsyncTask<?, ?, ?> task : tasks) {
            task.cancel(true);
        }
        tasks.clear();
    }
}
