/*
 * Guard for observables that must be subscribed on the main thread, checked by comparing the
 * current looper with the main looper.
 */
package rxinternal;

import android.os.Looper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

/**
 * 视图事件只能在主线程订阅：否则立即以 IllegalStateException 结束该订阅者
 */
public final class RxPreconditions {

    private RxPreconditions() {
    }

    public static boolean checkObserver(Observer<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The observer gets a disposable before onError because the Observer contract needs
            // onSubscribe first; the false result tells the caller not to subscribe upstream.
            observer.onSubscribe(Disposables.empty());
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }
}
