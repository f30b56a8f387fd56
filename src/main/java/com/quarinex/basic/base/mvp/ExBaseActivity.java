/*
 * Base activity for MVP screens: onCreate sets up the window, the content layout, view binding and
 * the presenter, and onDestroy tears them down. The presenter is attached with this activity as
 * its view, observes its lifecycle and gets its saved state. Rx requests composed with
 * bindToLifecycle are collected and cleared on destroy.
 */
package com.quarinex.basic.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;

import com.quarinex.basic.app.ExApplication;

import toast.ToastUtils;

import window.WindowHelper;

import app.base.LayoutIdProvider;

/**
 * MVP Activity类
 */
public abstract class ExBaseActivity<V extends ExBaseView, P extends ExBasePresenter<V>> extends ParentBaseActivity implements ExBaseView, LayoutIdProvider {

    /**
     * Null when createPresenter returns null; every use here checks for that.
     */
    public P presenter;
    public Context context;

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public Unbinder unbinder;

    public abstract P createPresenter();

    public final CompositeDisposable lifecycleDisposables = new CompositeDisposable();

    /**
     * Ties a request to this screen: it is disposed when the screen is destroyed.
     */
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        // Only adds the subscription to lifecycleDisposables and sets no schedulers.
        return upstream -> upstream.doOnSubscribe(lifecycleDisposables::add);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setup(this, false);
        context = this;
        int layoutId = getLayoutId();
        // A layout id of 0 or less leaves the content view unset.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        // Binding runs after setContentView so that the bound views exist; the presenter is
        // created only afterwards.
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        if (null != presenter) {
            // Unchecked cast, so the subclass itself has to implement V.
            presenter.attachView((V) this);
            getLifecycle().addObserver(presenter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the collected requests but leaves the container able to take new ones.
        lifecycleDisposables.clear();
        if (presenter != null) {
            getLifecycle().removeObserver(presenter);
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showToast(final String message) {
        // Posted to the UI thread so that a toast can be requested from a background callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(context, message);
            }
        });
    }

    @Override
    public void showMessage(String msg, int msgType) {
    }

    @Override
    public void reLogin2() {
        // Re-login here only asks the application to set up its lifecycle callbacks again.
        ExApplication.getInstance().initLifecycleCallbacks();
    }

    @Override
    public void setResultAndFinish(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (presenter != null) {
            presenter.onRestoreState(savedInstanceState);
        }
    }

    @Override
    public void closeView() {
        finish();
    }
}
