package ui.dialog;

import com.quarinex.common.dialog.BaseDialogFragment;

import adviser.ErrorDialogClickListener;

/**
 * The dialogs a screen shows: one dialog fragment at a time, error dialogs with or without a
 * callback, and whether error dialogs close by themselves.
 */
public interface DialogView {

    void showFragmentDialog(BaseDialogFragment dialogFragment);

    boolean isAutoDismissErrorDialog();

    void showMessage(String message);

    void showDialog(String message, ErrorDialogClickListener callback);

    void dismissDialog();

    void showErrorDialog(String errorDesc, int errorCode);

    void showErrorDialogWithCallback(String errorDesc, int errorCode, ErrorDialogClickListener cb);
}
