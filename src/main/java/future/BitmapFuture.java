package future;

import java.util.concurrent.Future;

/**
 * A pending image load that a worker thread waits on with get(), and that clear() drops when the
 * result is no longer wanted.
 */
public class BitmapFuture<T> {

    public final Future<T> future;

    public BitmapFuture(Future<T> future) {
        this.future = future;
    }

    public static <T> BitmapFuture<T> of(Future<T> future) {
        return new BitmapFuture<>(future);
    }

    public T get() throws Exception {
        return future.get();
    }

    public void clear() {
        if (!future.isDone()) {
            future.cancel(true);
        }
    }
}
