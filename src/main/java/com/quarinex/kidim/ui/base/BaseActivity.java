package com.quarinex.kidim.ui.base;

import android.content.Context;
import android.text.TextUtils;

import app.chat.ChatSdk;

import com.quarinex.component.base.KidCheckLoginActivity;
import com.quarinex.kidim.ui.view.KidImLoadingView;
import com.quarinex.monitor.Monitor;

import app.event.MessageTabOnEvent;

import page.lifecycle.PageLayoutDelegate;

public abstract class BaseActivity extends KidCheckLoginActivity implements PageLayoutDelegate, MessageTabOnEvent {

    @Override
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(ChatSdk.getInstance().getUserId());
    }

    public KidImLoadingView loadingView;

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
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.base.BaseActivity",
                "com.quarinex.kidim.ui.base.BaseActivity", "onResume", false, new Object[0], null, void.class, 0, null,
                null, "", null, null, null, referUrl);
    }

}
