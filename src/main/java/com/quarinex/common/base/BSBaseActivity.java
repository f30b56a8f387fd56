/*
 * Base screen for the MVP views. It adds a dialog presenter, sends kicked and re-login events to
 * the login route and shows loading calls as dialogs. onCreate creates the BaseDialogPresenter and
 * attaches this screen to it. Each dialog method forwards to that presenter and does nothing while
 * it is still null, as before onCreate. Permission results are passed on to PermissionRequest
 * after the default handling.
 */
package com.quarinex.common.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.quarinex.basic.base.mvp.ExBaseActivity;
import com.quarinex.common.base.presenter.BaseDialogPresenter;
import com.quarinex.common.dialog.BaseDialogFragment;
import com.quarinex.common.dialog.BaseLoadingDialog;
import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.router.Router;

import adviser.ErrorDialogClickListener;

import app.permission.PermissionRequest;

public abstract class BSBaseActivity<V extends BSBaseView, P extends BSBasePresenter<V>> extends ExBaseActivity<V, P> implements BSBaseView {

    public BaseDialogPresenter dialogPresenter;
    public String defaultText = "";

    /**
     * Ties a stream to this screen until the given lifecycle event (lifecycle.ActivityEvent); the
     * screens use DESTROY, which is when bindToLifecycle disposes.
     */
    public <T> io.reactivex.ObservableTransformer<T, T> bindUntilEvent(Enum<?> event) {
        return bindToLifecycle();
    }

    /**
     * Dropped while dialogPresenter is null; the same guard applies to each dialog method below.
     */
    @Override
    public void showFragmentDialog(BaseDialogFragment dialogFragment) {
        if (dialogPresenter != null) {
            dialogPresenter.showFragmentDialog(dialogFragment);
        }
    }

    /**
     * onKicked and reLogin both open the same login route, with this screen as the context.
     */
    @Override
    public void onKicked() {
        Router.getInstance().build("login").navigation(this.context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Error dialogs here stay until the user closes them. Fragments read this value through their
     * host screen.
     */
    @Override
    public boolean isAutoDismissErrorDialog() {
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getCurrentFocus();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogPresenter = new BaseDialogPresenter();
        dialogPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes the screen.
     */
    public void finishPage() {
        finish();
    }

    /**
     * Closes the screen.
     */
    public void finishActivity() {
        finish();
    }

    /**
     * A message with one 确定 button; the listener follows the dialog.
     */
    public void showConfirmDialog(String message, dialog.OnDialogListener listener) {
        // The 确定 button has no click listener, so pressing it just dismisses the dialog, and that
        // dismissal still reaches the listener's onDismiss.
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();
        // Show, dismiss and key events go to the listener only when one is given; with null the
        // dialog has no hooks.
        if (listener != null) {
            dialog.setOnShowListener(listener::onShow);
            dialog.setOnDismissListener(listener::onDismiss);
            dialog.setOnKeyListener(listener::onKey);
        }
        dialog.show();
    }

    @Override
    public void showErrorDialog(String errorDesc, int errorCode) {
        if (dialogPresenter != null) {
            dialogPresenter.showErrorDialog(errorDesc, errorCode);
        }
    }

    @Override
    public void showErrorDialogWithCallback(String errorDesc, int errorCode, ErrorDialogClickListener cb) {
        if (dialogPresenter != null) {
            dialogPresenter.showErrorDialogWithCallback(errorDesc, errorCode, cb);
        }
    }

    @Override
    public void showMessage(String message) {
        if (dialogPresenter != null) {
            dialogPresenter.showMessage(message);
        }
    }

    @Override
    public void showDialog(String message, ErrorDialogClickListener callback) {
        if (dialogPresenter != null) {
            dialogPresenter.showDialog(message, callback);
        }
    }

    @Override
    public void dismissDialog() {
        if (dialogPresenter != null) {
            dialogPresenter.dismissDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the default handling so requests made through PermissionRequest receive their
        // grant results.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    @Override
    public void reLogin() {
        Router.getInstance().build("login").navigation(this.context);
    }


    /**
     * Shows the given fragment through the same showLoadingDialog path as the loading spinner.
     */
    public void showKidDialog(KidDialogFragment dialogFragment) {
        showLoadingDialog(dialogFragment);
    }

    @Override
    public void hideLoadingProgress() {
        super.hideLoadingProgress();
    }

    /**
     * Uses the dialog from BaseLoadingDialog.getInstance(), while showLoading builds a new dialog
     * that carries its message.
     */
    @Override
    public void showLoadingProgress() {
        showLoadingDialog(BaseLoadingDialog.getInstance());
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(BaseLoadingDialog.newInstance(msg));
    }

}
