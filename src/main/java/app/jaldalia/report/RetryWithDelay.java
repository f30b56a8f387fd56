/*
 * Handler for RxJava retryWhen that turns each upstream error into a delay until a retry budget is
 * used up.
 */
package app.jaldalia.report;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    public int maxRetries = 3;
    public int retryDelayMs = 1000;
    public int retryCounter = 0;

    public RetryWithDelay(int maxRetries, int retryDelayMs) {
        this.maxRetries = maxRetries;
        this.retryDelayMs = retryDelayMs;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return observable
                .subscribeOn(Schedulers.trampoline())
                .observeOn(Schedulers.trampoline())
                .flatMap(throwable -> {
                    // The counter lives on the instance and is never reset, so it counts errors
                    // across all uses; with maxRetries 3, the first three errors each wait
                    // retryDelayMs before the retry and the fourth is passed on as an error.
                    if (++retryCounter <= maxRetries) {
                        return Observable.timer(retryDelayMs, TimeUnit.MILLISECONDS, Schedulers.trampoline());
                    }
                    return Observable.error(throwable);
                });
    }
}
