package error;

import com.quarinex.basic.network.exception.KResultException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

/**
 * Turns a failed request into the message a screen shows: no connection, a timeout, or the HTTP
 * status. Business errors (KResultException) and other errors pass unchanged.
 */
public class ErrorMapper {

    public static final String CODE_NETWORK = "-1";
    public static final String CODE_TIMEOUT = "-2";

    public static Throwable map(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
            return new KResultException(CODE_TIMEOUT, "网络连接超时，请稍后重试");
        }
        if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            return new KResultException(CODE_NETWORK, "网络连接失败，请检查网络");
        }
        if (throwable instanceof HttpException) {
            int code = ((HttpException) throwable).code();
            return new KResultException(code, "服务器异常(" + code + ")");
        }
        if (throwable instanceof IOException) {
            return new KResultException(CODE_NETWORK, "网络异常，请稍后重试");
        }
        return throwable;
    }

    /**
     * For onErrorResumeNext: the stream ends with the mapped error.
     */
    public static class ResumeFunction<T> implements Function<Throwable, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(Throwable throwable) {
            return Observable.error(map(throwable));
        }
    }
}
