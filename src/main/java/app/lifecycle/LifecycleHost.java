package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

/**
 * 持有生命周期的页面（Activity / Fragment），BasePresenter 以它为生命周期的主人
 */
public interface LifecycleHost extends LifecycleOwner {
}
