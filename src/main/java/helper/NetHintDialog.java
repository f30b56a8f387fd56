/*
 * Builds a two-button AlertDialog from fields filled through chained setters, then replaces the
 * positive button's click handling after show() so that a callback can keep the dialog open.
 * Cancel calls onCancel and the dialog closes. Confirm first asks shouldIntercept, then calls
 * onConfirm in either case.
 */
package helper;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks before something that uses mobile data: confirm goes on, the negative button cancels.
 * A callback that intercepts keeps the dialog open after confirm.
 */
public class NetHintDialog {

    public interface Callback {
        void onConfirm();

        boolean shouldIntercept();

        void onCancel();
    }

    public String title;
    public String message;
    /**
     * Default labels. positiveText has no setter, so it changes only by writing the field before
     * show().
     */
    public String negativeText = "取消";
    public String positiveText = "继续";
    public Callback callback;
    public AlertDialog dialog;

    public static NetHintDialog create() {
        return new NetHintDialog();
    }

    public NetHintDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NetHintDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public NetHintDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public NetHintDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public AlertDialog show(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, (d, which) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .setPositiveButton(positiveText, null)
                .create();
        dialog.show();
        // The button can only be reached once the dialog is shown. Replacing its click listener
        // removes the dialog's own dismiss on click, so the dialog closes here only when there is
        // no callback or shouldIntercept returns false.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (callback == null || !callback.shouldIntercept()) {
                dialog.dismiss();
            }
            // onConfirm runs after the dismiss check, so it finds the dialog already dismissed
            // unless the callback intercepted.
            if (callback != null) {
                callback.onConfirm();
            }
        });
        return dialog;
    }
}
