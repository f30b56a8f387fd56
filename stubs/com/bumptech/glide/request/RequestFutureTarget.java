// Stand-in for Glide's RequestFutureTarget: the FutureTarget of a load run on the loader's worker
// threads.
package com.bumptech.glide.request;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RequestFutureTarget<R> implements FutureTarget<R> {

    public final Future<R> future;

    public RequestFutureTarget(Future<R> future) {
        this.future = future;
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public R get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    @Override
    public void clear() {
        // Glide's clear() clears the request, while this one only cancels the wrapped future,
        // interrupting a running load, if it has not finished.
        if (!future.isDone()) {
            future.cancel(true);
        }
    }
}
