package dialoghelper;

import android.os.CountDownTimer;

import com.quarinex.common.dialog.BaseDialogFragment;

import ui.dialog.DialogView;

/**
 * Times the dialog on screen: when the time is up and the view lets error dialogs close by
 * themselves, the dialog is dismissed. A new start replaces the running timer.
 */
public class DialogHelper {

    public DialogView dialogView;
    public BaseDialogFragment dialogFragment;
    public CountDownTimer timer;

    public void setDialogView(DialogView dialogView) {
        this.dialogView = dialogView;
    }

    public void setDialogFragment(BaseDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public void start(long millisInFuture, long countDownInterval) {
        cancel();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timer = null;
                if (dialogView != null && dialogView.isAutoDismissErrorDialog()) {
                    dialogView.dismissDialog();
                }
            }
        };
        timer.start();
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void release() {
        cancel();
        dialogView = null;
        dialogFragment = null;
    }
}
