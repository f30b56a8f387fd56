/*
 * Shows at most one dialog fragment at a time on the attached view, which must itself be an
 * AppCompatActivity. Each show call first dismisses the current dialog. showMessage and showDialog
 * build an error dialog with code -1 and pass it to showFragmentDialog. After each successful
 * show, the DialogHelper created in attachView is given this presenter and the fragment, then
 * started with 3000 and 1000. detachView dismisses any dialog and releases the helper.
 */
package com.quarinex.common.base.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.common.dialog.BaseDialogFragment;
import com.quarinex.common.dialog.BaseErrorDialog;

import ui.dialog.DialogView;
import dialoghelper.DialogHelper;
import adviser.ErrorDialogClickListener;

public class BaseDialogPresenter extends BSBasePresenterImpl<BSBaseView> implements DialogView {

    /**
     * The fragment currently on screen; it is cleared only after a dismissal that succeeds.
     */
    public BaseDialogFragment dialogFragment;

    public DialogHelper dialogHelper;

    @Override
    public void showMessage(String message) {
        showErrorDialog(message, -1);
    }

    @Override
    public void showDialog(String errorMsg, ErrorDialogClickListener onClickListener) {
        showErrorDialogWithCallback(errorMsg, -1, onClickListener);
    }

    @Override
    public void dismissDialog() {
        if (null != dialogFragment && dialogFragment.isAdded()) {
            try {
                // dismissAllowingStateLoss also works after the activity has saved its state; if
                // it throws, the field keeps its old value.
                dialogFragment.dismissAllowingStateLoss();
                dialogFragment = null;
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Dismissing here keeps a dialog from outliving the view it was shown on.
        dismissDialog();
        if (dialogHelper != null) {
            dialogHelper.release();
        }
    }

    /**
     * 显示错误弹窗(带错误码)
     */
    @Override
    public void showErrorDialog(String msg, int errorCode) {
        showFragmentDialog(BaseErrorDialog.newInstance(msg, errorCode));
    }

    /**
     * 显示错误弹窗(带错误码回调)
     */
    @Override
    public void showErrorDialogWithCallback(String msg, int errorCode, ErrorDialogClickListener onClickListener) {
        showFragmentDialog(BaseErrorDialog.newInstanceWithCallback(msg, errorCode, onClickListener));
    }


    @Override
    public void showFragmentDialog(BaseDialogFragment dialogFragment) {
        // Any previous dialog is closed first, so only one error dialog is tracked at a time.
        dismissDialog();
        if (dialogFragment != null && isViewAttached()) {
            // The type check is on the view itself, so a fragment-backed view silently shows
            // nothing.
            if (!(getView() instanceof AppCompatActivity)) {
                return;
            }
            try {
                // The field is assigned before show so that startDialogTimer hands this same
                // fragment to the helper.
                this.dialogFragment = dialogFragment;
                this.dialogFragment.show(((AppCompatActivity) getView().provideContext()).getSupportFragmentManager(), null);
                startDialogTimer();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 启动弹窗定时器
     */
    private void startDialogTimer() {
        // The helper is null until attachView runs, and then no timer starts.
        if (dialogHelper == null) {
            return;
        }
        dialogHelper.setDialogView(this);
        dialogHelper.setDialogFragment(dialogFragment);
        dialogHelper.start(3000L, 1000L);
    }


    @Override
    public void attachView(BSBaseView view) {
        super.attachView(view);
        // Each attach creates a fresh helper; the previous one is released in detachView.
        dialogHelper = new DialogHelper();
    }


    @Override
    public boolean isAutoDismissErrorDialog() {
        // With no view attached the answer is false, so dialogs are not auto-dismissed.
        if (isViewAttached()) {
            return getView().isAutoDismissErrorDialog();
        }
        return false;
    }


}
