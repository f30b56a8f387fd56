/*
 * Adapts an HTTP callback to a presenter: it routes data to handleData and failures to
 * handleError. It shows and hides the presenter's loading UI only when isShowLoading is overridden
 * to return true. Responses carrying a ResponseStatus are checked first for a re-login request,
 * then for success.
 */
package app.mvp;

import com.quarinex.component.function.net.KidException;
import com.quarinex.component.mvp.ResponseStatus;

import net.ApiClient;

public abstract class BaseResponseCallback<T> implements ApiClient.HttpCallback<T> {

    @Override
    public void onStart() {
        if (isShowLoading() && getPresenter() != null) {
            getPresenter().showLoading();
        }
    }

    @Override
    public void onSuccess(final T data) {
        if (data instanceof ResponseStatus && getPresenter() != null) {
            ResponseStatus responseStatus = (ResponseStatus) data;
            MvpView view = getPresenter().getView();
            // A re-login response hides loading and asks the view to log in again, leaving the
            // stored login task in place so it can be replayed. Without a view, the response falls
            // through to the success check.
            if (view != null && responseStatus.reLogin()) {
                hideLoading();
                view.reLogin();
                return;
            }

            getPresenter().clearLoginTask();
            if (responseStatus.success()) {
                handleData(data);
                hideLoading();
            } else {
                // An unsuccessful status becomes a KidException with its message and code and is
                // handled like a transport failure.
                onFail(new KidException(responseStatus.getMessage(), responseStatus.getCode()));
            }
        } else {
            handleData(data);
            hideLoading();
        }
    }

    @Override
    public final void onFail(final KidException ex) {
        if (getPresenter() != null) {
            getPresenter().clearLoginTask();
        }

        handleError(ex);
        hideLoading();
    }

    public abstract void handleData(T data);

    public abstract void handleError(KidException ex);

    public boolean isShowLoading() {
        return false;
    }

    public void hideLoading() {
        if (isShowLoading() && getPresenter() != null) {
            getPresenter().hideLoading();
        }
    }

    public abstract BasePresenter getPresenter();
}
