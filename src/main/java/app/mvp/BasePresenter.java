/*
 * Base for presenters that keep a weak reference to their view, collect Rx subscriptions and
 * remember one pending login task. attach must run before addDisposable has any effect, since
 * attach creates the disposable container. detach clears the view, disposes the collected
 * subscriptions and drops the lifecycle owner. Response handlers use getView, the loading helpers
 * and the login-task methods on the same instance.
 */
package app.mvp;

import app.lifecycle.LifecycleHost;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends MvpView> implements PresenterContract<V> {
    public WeakReference<V> viewRef;
    public CompositeDisposable disposables;
    public LifecycleHost lifecycleOwner;
    public Runnable loginTask;

    public BasePresenter() {
    }

    public BasePresenter(LifecycleHost lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void attach(V view) {
        viewRef = new WeakReference<>(view);
        disposables = new CompositeDisposable();
        // A view that is itself a LifecycleHost replaces any owner given to the constructor.
        if (view instanceof LifecycleHost) {
            lifecycleOwner = (LifecycleHost) view;
        }
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null && disposables != null) {
            disposables.add(disposable);
        }
    }

    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    public void clearLoginTask() {
        loginTask = null;
    }

    /**
     * The task is stored before it runs so it can be replayed with consumeLoginTask after a
     * re-login.
     */
    public void runLoginTask(Runnable runnable) {
        if (runnable != null) {
            loginTask = runnable;
            runnable.run();
        }
    }

    /**
     * The field is cleared before the task runs, so a task that registers itself again through
     * runLoginTask stays pending. Returns false when nothing was stored.
     */
    public boolean consumeLoginTask() {
        if (loginTask != null) {
            Runnable task = loginTask;
            loginTask = null;
            task.run();
            return true;
        }
        return false;
    }

    @Deprecated
    public void setLoginTask(Runnable runnable) {
        loginTask = runnable;
    }

    @Override
    public void detach() {
        if (null != viewRef) {
            viewRef.clear();
            viewRef = null;
        }
        // CompositeDisposable.clear disposes every held subscription but leaves the container
        // reusable.
        clearDisposables();
        lifecycleOwner = null;
    }

    /**
     * Null before attach, after detach, or once the view has been garbage collected.
     */
    public V getView() {
        return null == viewRef ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return null != viewRef && viewRef.get() != null;
    }

    public void showLoading() {
        V view = getView();
        if (null != view) {
            view.showLoadingProgress();
        }
    }

    public void hideLoading() {
        V view = getView();
        if (null != view) {
            view.hideLoadingProgress();
        }
    }
}
