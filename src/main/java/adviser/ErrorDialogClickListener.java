package adviser;

/**
 * Told when the button of an error dialog is pressed, with the error code the dialog shows.
 */
public interface ErrorDialogClickListener {

    void onDialogClick(int errorCode);
}
