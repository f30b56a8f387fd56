/*
 * Gives a transformer bound to the implementer's lifecycle.
 */
package app.base;

import rxlifecycle.LifecycleTransformer;

public interface LifecycleProvider {
    <T> LifecycleTransformer<T> bindToLifecycle();
}
