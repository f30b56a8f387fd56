package net;

import com.quarinex.component.function.net.KidException;

/**
 * The IM's HTTP callbacks. BaseRequest calls onStart on the caller's thread, then onSuccess with
 * the answer parsed into the callback's type argument, or onFail, on the main thread.
 */
public class ApiClient {

    public interface HttpCallback<T> {

        default void onStart() {
        }

        void onSuccess(T data);

        void onFail(KidException e);
    }

    /**
     * The same callback under the name the session screens use.
     */
    public interface Callback<T> extends HttpCallback<T> {
    }
}
