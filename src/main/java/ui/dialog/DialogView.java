package ui.dialog;

import com.quarinex.common.dialog.BaseDialogFragment;

import adviser.AdviserRelation;

/**
 * The dialogs a screen shows: one dialog fragment at a time, error dialogs with or without a
 * callback, and whether error dialogs close by themselves.
 */
public interface DialogView {

    void showFragmentDialog(BaseDialogFragment dialogFragment);

    boolean isAutoDismissErrorDialog();

    void showMessage(String message);

    void showDialog(String message, AdviserRelation relation);

    void dismissDialog();

    void showErrorDialog(String errorDesc, int errorCode);

    void showErrorDialogWithCallback(String errorDesc, int errorCode, AdviserRelation cb);
}
