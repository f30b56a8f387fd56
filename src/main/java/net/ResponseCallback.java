package net;

import com.quarinex.component.function.net.KidException;

/**
 * A callback whose type argument names the class the answer is parsed into. Each step does
 * nothing here; a caller overrides the steps it handles.
 */
public abstract class ResponseCallback<T> implements ApiClient.HttpCallback<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(T data) {
    }

    @Override
    public void onFail(KidException e) {
    }
}
