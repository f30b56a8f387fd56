/*
 * Retry rule for RxJava's retryWhen. Each upstream error is mapped either to a delay timer, whose
 * emission makes retryWhen resubscribe, or to that same error, which ends the stream. retryCount
 * lives on the instance and only grows, so the budget covers the failures of every stream that
 * uses this instance.
 */
package remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * For retryWhen: resubscribes after delayMillis, at most maxRetries times; after that the last
 * error goes through.
 */
public class RetryPolicy implements Function<Observable<Throwable>, ObservableSource<?>> {

    public final int maxRetries;
    public final int delayMillis;
    public int retryCount;

    public RetryPolicy(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                // Pre-increment: with maxRetries 2, the first and second errors wait and retry,
                // and the third (count 3) is passed on.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
