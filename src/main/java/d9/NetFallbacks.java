package d9;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Error fallbacks for raw requests.
 */
public class NetFallbacks {

    /**
     * A request that could not reach the server fails with a message the user can read; other
     * failures pass unchanged.
     */
    public static class NetFallback<T> implements Function<Throwable, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(Throwable throwable) {
            if (throwable instanceof IOException) {
                return Observable.error(new IOException("网络异常，请检查网络后重试", throwable));
            }
            return Observable.error(throwable);
        }
    }
}
