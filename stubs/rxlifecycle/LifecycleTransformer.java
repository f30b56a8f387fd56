// Stand-in for RxLifecycle's LifecycleTransformer (com.trello.rxlifecycle2), under the package name the code uses.
package rxlifecycle;

import io.reactivex.ObservableTransformer;

/**
 * Applied with compose(), ends the stream when the bound lifecycle ends.
 */
public interface LifecycleTransformer<T> extends ObservableTransformer<T, T> {
}
