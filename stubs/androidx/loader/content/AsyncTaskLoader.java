// Stand-in for androidx.loader.content.AsyncTaskLoader (AndroidX, not served by Maven Central).
package androidx.loader.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs loadInBackground on a worker thread and delivers the result on the main thread. Loads
 * asked for within the update throttle of the last one wait until it has passed.
 */
public abstract class AsyncTaskLoader<D> extends Loader<D> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long throttleMs;
    private long lastLoadAt = -10_000;
    private boolean loadPending;

    public AsyncTaskLoader(Context context) {
        super(context);
    }

    public abstract D loadInBackground();

    public void setUpdateThrottle(long delayMs) {
        throttleMs = delayMs;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public void forceLoad() {
        if (loadPending) {
            return;
        }
        loadPending = true;
        long wait = lastLoadAt + throttleMs - SystemClock.uptimeMillis();
        handler.postDelayed(this::runLoad, Math.max(0, wait));
    }

    private void runLoad() {
        loadPending = false;
        if (reset) {
            return;
        }
        lastLoadAt = SystemClock.uptimeMillis();
        EXECUTOR.execute(() -> {
            D data = loadInBackground();
            handler.post(() -> {
                if (reset) {
                    onCanceled(data);
                } else {
                    deliverResult(data);
                }
            });
        });
    }

    /** A result that came after reset; subclasses free it. */
    public void onCanceled(D data) {
    }
}
