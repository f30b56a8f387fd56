/*
 * Base activity for login-checked screens. It treats the user as logged in when the chat manager
 * reports a non-empty user id. It wraps an optional loading view whose show, dismiss and hide
 * calls do nothing until initLoadingView has bound it. It reports each resume to the monitor along
 * with the intent's referrer URL.
 */
package com.quarinex.bbkf.ui.base;

import android.text.TextUtils;

import com.quarinex.bbkf.ui.view.KidImLoadingView;
import com.quarinex.component.base.KidCheckLoginActivity;
import com.quarinex.monitor.Monitor;

import app.chat5.ChatManager;

import page.BasePage;

import heartbeat.NormalPriorityHeartBeat;

public abstract class BaseActivity extends KidCheckLoginActivity implements BasePage, NormalPriorityHeartBeat {

    public KidImLoadingView loadingView;

    @Override
    public void kwReportPointOnResume() {
        super.kwReportPointOnResume();
        reportPointVisible(true);
    }

    private void reportPointVisible(boolean isVisible) {
    }

    public void onPageVisibilityChanged(boolean isVisible) {
    }

    @Override
    public boolean isLoggedIn() {
        // TextUtils.isEmpty treats null as empty, so a missing user id and an empty one both count
        // as logged out.
        return !TextUtils.isEmpty(ChatManager.getInstance().getUserId());
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    public void initLoadingView(int res, KidImLoadingView.LoadingDelegate imLoadingDelegate) {
        // Binds only once: later calls are ignored while a view is bound, and a resource id of
        // zero or less is skipped.
        if (loadingView == null && res > 0) {
            loadingView = (KidImLoadingView) findViewById(res);
            loadingView.setKimLoadingViewDelegate(imLoadingDelegate);
        }
    }

    public void postDelayed2(Runnable r, long delayMillis) {
        // Posting through the decor view runs the runnable on the UI thread after the delay; this
        // needs the window to exist.
        getWindow().getDecorView().postDelayed(r, delayMillis);
    }

    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.dismissLoading();
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The referrer is null when there is no intent or the extra is absent, and it is passed to
        // the monitor as the last argument.
        String url = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.ui.base.BaseActivity", "com.quarinex.bbkf.ui.base.BaseActivity",
                "onResume", false, new Object[0], null, void.class, 0, null, null, "", null, null, null, url);
    }

}
