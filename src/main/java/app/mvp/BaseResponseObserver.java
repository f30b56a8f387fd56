/*
 * Rx counterpart of the HTTP response callback. The subscription is kept from onSubscribe so it
 * can be disposed after a re-login, an error or completion. Data passes a ResponseStatus check
 * before handleData, and errors of any type reach handleError as a KidException. Loading UI is
 * shown on subscribe and hidden on error or completion, but only when isShowLoading returns true.
 */
package app.mvp;

import com.quarinex.component.function.net.KidException;
import com.quarinex.component.mvp.ResponseStatus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseResponseObserver<T> implements Observer<T> {

    public Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        if (isShowLoading() && getPresenter() != null) {
            getPresenter().showLoading();
        }
    }

    @Override
    public final void onNext(final T data) {
        if (data instanceof ResponseStatus && getPresenter() != null) {
            ResponseStatus responseStatus = (ResponseStatus) data;
            MvpView view = getPresenter().getView();
            // A re-login also reports the status to handleError and disposes the subscription,
            // leaving the login task pending.
            if (null != view && responseStatus.reLogin()) {
                hideLoading();
                view.reLogin();
                handleError(new KidException(responseStatus.getMessage(), responseStatus.getCode()));
                disposeQuietly();
                return;
            }
            getPresenter().clearLoginTask();
            if (responseStatus.success()) {
                // Successful data does not hide loading here; onComplete does that.
                handleData(data);
            } else {
                onError(new KidException(responseStatus.getMessage(), responseStatus.getCode()));
            }
        } else {
            handleData(data);
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (getPresenter() != null) {
            getPresenter().clearLoginTask();
        }
        disposeQuietly();
        if (e instanceof KidException) {
            handleError((KidException) e);
        } else {
            // A non-KidException error keeps only its message.
            handleError(new KidException(e.getMessage()));
        }
        hideLoading();
    }

    private void disposeQuietly() {
        // The check prevents a second dispose, since onNext, onError and onComplete can all reach
        // this method.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        disposeQuietly();
        hideLoading();
    }

    public abstract void handleData(T data);

    public abstract void handleError(KidException ex);

    public boolean isShowLoading() {
        return false;
    }

    private void hideLoading() {
        if (isShowLoading() && getPresenter() != null) {
            getPresenter().hideLoading();
        }
    }

    public abstract BasePresenter getPresenter();
}
