/*
 * A ResponseCallback with an added onError hook that does nothing here.
 */
package app.chat;

import com.quarinex.component.function.net.KidException;

import net.ResponseCallback;

/**
 * 统一异常处理逻辑
 */
public class FailureCallback<T> extends ResponseCallback<T> {

    public void onError(KidException e) {
    }
}
