/*
 * Base activity for the chat pages. It takes its login state from the chat SDK user id and runs a
 * fixed creation order: presenter attach, layout, pre-view hooks, initView, then the data hooks.
 * It detaches the presenter on destroy. It owns an optional loading view that initLoadingView must
 * bind before showLoading, hideLoading or dismissLoading have any effect, and onResume reports
 * each visit to Monitor.
 */
package com.quarinex.kidim.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.chat.ChatSdk;

import com.quarinex.component.base.KidCheckLoginActivity;
import com.quarinex.kidim.ui.view.KidImLoadingView;
import com.quarinex.monitor.Monitor;

import app.event.MessageTabOnEvent;
import app.mvp.BasePresenter;
import app.mvp.MvpView;

import page.lifecycle.PageLayoutDelegate;

public abstract class BaseActivity extends KidCheckLoginActivity implements PageLayoutDelegate, MessageTabOnEvent {

    /**
     * Logged in means the SDK holds a non-empty user id; a null id and an empty one both count as
     * logged out.
     */
    @Override
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(ChatSdk.getInstance().getUserId());
    }

    /**
     * Null until initLoadingView binds it; the loading methods do nothing while it is null.
     */
    public KidImLoadingView loadingView;

    /** The page's presenter (getPresenter), attached to the page when it is an MvpView. */
    public BasePresenter presenter;

    /**
     * Page steps: layout, the steps before the views (saveState), initView, then the steps that
     * fill them (restoreState).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page already finishing after the parent's onCreate skips everything below, so
        // presenter stays null and onDestroy has nothing to detach.
        if (isFinishing()) {
            return;
        }
        // The presenter is attached before the layout and hooks run, so initView and the data
        // hooks can already use it; it is attached only when the page also implements MvpView.
        presenter = getPresenter();
        if (presenter != null && this instanceof MvpView) {
            presenter.attach((MvpView) this);
        }
        // A layout id of zero or less sets no content view, yet initView is still handed the
        // window's content frame.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        saveState(savedInstanceState);
        initView(findViewById(android.R.id.content));
        restoreState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    public BasePresenter getPresenter() {
        return null;
    }

    /** Before the views: the pages name this step initArguments or initParams. */
    @Override
    public void saveState(Bundle bundle) {
        initArguments(bundle);
        initParams(bundle);
    }

    /** After the views: the pages name this step initData, bindData or onInitUi. */
    @Override
    public void restoreState(Bundle bundle) {
        initData(bundle);
        bindData(bundle);
        onInitUi(bundle);
    }

    public void initArguments(Bundle bundle) {
    }

    public void initParams(Bundle bundle) {
    }

    public void bindData(Bundle bundle) {
    }

    public void onInitUi(Bundle bundle) {
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }

    /**
     * Only the first call with a positive id binds the view; later calls, including the
     * OnRetryListener overload, are ignored, so these methods give a page either a delegate or a
     * retry listener, never both.
     */
    public void initLoadingView(int resId, KidImLoadingView.KimLoadingViewDelegate delegate) {
        if (loadingView == null && resId > 0) {
            loadingView = (KidImLoadingView) findViewById(resId);
            loadingView.setKimLoadingViewDelegate(delegate);
        }
    }

    public void initLoadingView(int resId, KidImLoadingView.OnRetryListener listener) {
        if (loadingView == null && resId > 0) {
            loadingView = (KidImLoadingView) findViewById(resId);
            loadingView.setOnRetryListener(listener);
        }
    }

    public Context getContext() {
        return this;
    }

    /**
     * Asked for by a presenter's answer that needs a new login.
     */
    public void reLogin() {
        reLogin(0, 0);
    }

    public void onPageVisible(boolean isVisibleToUser) {
    }

    /**
     * Posting on the window's decor view runs the task on the main thread after the delay.
     */
    public void postDelayed4(Runnable runnable, long delayMillis) {
        getWindow().getDecorView().postDelayed(runnable, delayMillis);
    }

    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.dismissLoading();
        }
    }

    private void setReportEnabled(boolean enabled) {
    }

    @Override
    public void kwReportPointOnResume() {
        super.kwReportPointOnResume();
        setReportEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer URL extra is null when there is no intent or no such extra; it goes to Monitor
        // together with this class and method name.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.base.BaseActivity",
                "com.quarinex.kidim.ui.base.BaseActivity", "onResume", false, new Object[0], null, void.class, 0, null,
                null, "", null, null, null, referUrl);
    }

}
