package dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Follows a dialog: shown, dismissed, and the keys pressed while it is up.
 */
public interface OnDialogListener {

    void onShow(DialogInterface dialog);

    void onDismiss(DialogInterface dialog);

    boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event);
}
