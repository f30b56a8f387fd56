package callback;

import com.quarinex.component.function.net.KidException;

/**
 * An IM HTTP callback whose failure does nothing unless a caller overrides onFail (and may still
 * call super.onFail).
 */
public abstract class ResponseCallback<T> extends net.ResponseCallback<T> {

    @Override
    public void onFail(KidException e) {
    }
}
