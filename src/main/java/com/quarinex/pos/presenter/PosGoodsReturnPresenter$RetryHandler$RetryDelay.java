/*
 * Decides for each error passed to the retry stream whether to wait and resubscribe or to end the
 * stream. It reads the attempt count that RetryProgress has already raised earlier in the same
 * chain, together with the presenter's retryCount and timeoutMs.
 */
package com.quarinex.pos.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import javax.security.auth.login.LoginException;

public class PosGoodsReturnPresenter$RetryHandler$RetryDelay implements Function<Throwable, ObservableSource<?>> {
    public final PosGoodsReturnPresenter$RetryHandler retryHandler;

    public PosGoodsReturnPresenter$RetryHandler$RetryDelay(
            PosGoodsReturnPresenter$RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public ObservableSource<?> apply(@NonNull Throwable throwable) throws Exception {
        // Login failures are not retried
        if (throwable instanceof LoginException) {
            return Observable.error(throwable);
        } else {
            // Example with retryCount 2: the first and second errors raise count to 1 and 2 and
            // each waits timeoutMs, but the third raises it to 3 and the error is passed on.
            return this.retryHandler.counter.count <= this.retryHandler.presenter.retryCount ?
                    Observable.timer(this.retryHandler.presenter.timeoutMs,
                            TimeUnit.MILLISECONDS) : Observable.error(throwable);
        }
    }
}
