/*
 * Base fragment for the MVP views that hands dialog, kick and re-login calls to its host screen.
 * Each method first checks that the host exists and is not finishing. It then casts the host to
 * BSBaseActivity and calls the same method there, so the host must be a BSBaseActivity. When the
 * check fails the call is dropped, and isAutoDismissErrorDialog answers false.
 */
package com.quarinex.common.base;

import com.quarinex.basic.base.mvp.ExBaseFragment;
import com.quarinex.common.dialog.BaseDialogFragment;

import adviser.ErrorDialogClickListener;

public abstract class BSBaseFragment<V extends BSBaseView, P extends BSBasePresenter<V>>
        extends ExBaseFragment<V, P> implements BSBaseView {

    @Override
    public void showFragmentDialog(BaseDialogFragment dialogFragment) {
        // The isFinishing check keeps dialogs off a screen that is already closing.
        if(getActivity()!=null&&!getActivity().isFinishing()){
            ((BSBaseActivity) getActivity()).showFragmentDialog(dialogFragment);
        }
    }

    /**
     * A detached fragment never triggers login navigation; only a live host does.
     */
    @Override
    public void onKicked() {
        if(getActivity()!=null&&!getActivity().isFinishing()) {
            BSBaseActivity activity = (BSBaseActivity) getActivity();
            activity.onKicked();
        }
    }

    /**
     * With no usable host this answers false, the same value BSBaseActivity returns.
     */
    @Override
    public boolean isAutoDismissErrorDialog() {
        if(getActivity()!=null&&!getActivity().isFinishing()){
            return ((BSBaseActivity) getActivity()).isAutoDismissErrorDialog();

        }else {
            return false;
        }
    }

    @Override
    public void showMessage(String message) {
        if(getActivity()!=null&&!getActivity().isFinishing()){
            ((BSBaseActivity) getActivity()).showMessage(message);
        }
    }

    @Override
    public void showDialog(String message, ErrorDialogClickListener callback) {
        if(getActivity()!=null&&!getActivity().isFinishing()){
            ((BSBaseActivity) getActivity()).showDialog(message, callback);
        }
    }

    @Override
    public void dismissDialog() {
        if(getActivity()!=null&&!getActivity().isFinishing()){
            ((BSBaseActivity) getActivity()).dismissDialog();
        }
    }


    @Override
    public void showErrorDialog(String error, int resultCode) {
        if(getActivity()!=null&&!getActivity().isFinishing()){
            ((BSBaseActivity) getActivity()).showErrorDialog(error, resultCode);
        }
    }

    @Override
    public void showErrorDialogWithCallback(String errorDesc, int errorCode, ErrorDialogClickListener cb) {
        if(getActivity()!=null&&!getActivity().isFinishing()){
            BSBaseActivity activity = (BSBaseActivity) getActivity();
            activity.showErrorDialogWithCallback(errorDesc, errorCode, cb);
        }
    }

    @Override
    public void reLogin() {
        if(getActivity()!=null&&!getActivity().isFinishing()){
            BSBaseActivity activity = (BSBaseActivity) getActivity();
            activity.reLogin();
        }
    }

}
