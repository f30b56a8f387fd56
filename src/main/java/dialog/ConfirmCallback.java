package dialog;

/**
 * The answer to a confirm dialog: its confirm button or its cancel button.
 */
public interface ConfirmCallback {

    void onConfirm();

    void onCancel();
}
