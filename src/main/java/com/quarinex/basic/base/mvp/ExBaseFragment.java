/*
 * Base fragment for MVP screens: it inflates its layout, binds views and creates a fresh presenter
 * each time its activity is created, and passes saved state to that presenter. Loading, re-login
 * and result calls go to the host activity when it is an ExBaseActivity that is not finishing, and
 * showMessage does nothing. onDestroy passes this fragment to EventBusHelper.removeStickyEvent,
 * then detaches the presenter and unbinds the views.
 */
package com.quarinex.basic.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import toast.ToastUtils;

import app.event.EventBusHelper;

import statusbar.StatusBarUtils;

import app.base.LayoutIdProvider;

/**
 * MVP Fragment类
 */
public abstract class ExBaseFragment<V extends ExBaseView, P extends ExBasePresenter<V>> extends ParentBaseFragment implements ExBaseView, LayoutIdProvider {

    public P presenter;
    /**
     * Set in onCreate from getActivity, and showToast uses it.
     */
    public Context context;

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public Unbinder unbinder;

    public abstract P createPresenter();

    @Override
    public void showToast(String message) {
        // Runs on the calling thread, unlike the activity version, which posts to the UI thread.
        ToastUtils.show(context, message);
    }

    public <T extends View> T findView(@IdRes int id) {
        // Returns null before the view exists or after it is destroyed.
        if (getView() == null) return null;
        return getView().findViewById(id);
    }

    @Override
    public void reLogin2() {
        // Skipped when detached or while the activity is finishing; a host that is not an
        // ExBaseActivity ignores the call.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof ExBaseActivity) {
            ((ExBaseActivity) getActivity()).reLogin2();
        }
    }

    public void setStatusBarVisible(Boolean isVisible) {
        // isVisible must not be null, since it is unboxed here.
        if (isVisible) {
            StatusBarUtils.show(getActivity());
        } else {
            StatusBarUtils.hide(getActivity());
        }
    }

    @Override
    public void setResultAndFinish(int resultCode, Intent data) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().setResult(resultCode, data);
        // Closing goes through onBackPressed rather than finish, so the activity's own back
        // handling decides what closes.
        getActivity().onBackPressed();
    }

    @Override
    public void closeView() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().onBackPressed();
    }

    @Override
    public void showLoading(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof ExBaseActivity) {
            ((ExBaseActivity) getActivity()).showLoading(msg);
        }
    }

    @Override
    public void showLoadingProgress() {
        // Only the finishing check is written out; instanceof already fails on a null activity.
        if (getActivity() instanceof ExBaseActivity && !getActivity().isFinishing()) {
            ((ExBaseActivity) getActivity()).showLoadingProgress();
        }
    }

    @Override
    public void hideLoadingProgress() {
        if (getActivity() instanceof ExBaseActivity && !getActivity().isFinishing()) {
            ((ExBaseActivity) getActivity()).hideLoadingProgress();
        }
    }

    @Override
    public void showMessage(String msg, int msgType) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A presenter left from an earlier onActivityCreated is unobserved and detached first, so
        // only one is attached at a time.
        if (presenter != null) {
            getLifecycle().removeObserver(presenter);
            presenter.detachView();
        }
        presenter = createPresenter();
        if (null != presenter) {
            presenter.attachView((V) this);
            getLifecycle().addObserver(presenter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 or less yields no view at all.
        if (getLayoutId() <= 0) {
            return null;
        }
        // An existing view is reused and removed from its old parent first, since a view can have
        // only one parent.
        View rootView = getView();
        if (rootView == null) {
            // Inflated with a null parent, so the root's layout params from the container are not
            // applied.
            rootView = inflater.inflate(getLayoutId(), null);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Binds again on every call and replaces the previous unbinder.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
        if (presenter != null) {
            getLifecycle().removeObserver(presenter);
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs after the views restore; savedInstanceState is null on a fresh start and is passed
        // on as is.
        super.onViewStateRestored(savedInstanceState);
        if (presenter != null) {
            presenter.onRestoreState(savedInstanceState);
        }
    }
}
