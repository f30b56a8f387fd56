/*
 * View contract the presenters call: toasts, loading indicators, messages, re-login, and closing
 * the screen with or without a result. It is also a LifecycleOwner, so presenters can observe it.
 */
package com.quarinex.basic.base.mvp;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import app.route.Interceptor;

import app.base.AuthCallback;

/**
 * V 层基类接口
 */
public interface ExBaseView extends Interceptor.InterceptorContext, LifecycleOwner, AuthCallback {

    void showToast(String message);

    void reLogin2();

    void setResultAndFinish(int resultCode, Intent data);

    void closeView();

    void showMessage(String msg, int msgType);

    void showLoading(String msg);

    void hideLoadingProgress();

    void showLoadingProgress();
}
