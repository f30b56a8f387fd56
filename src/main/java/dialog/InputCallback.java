package dialog;

/**
 * What an input dialog reports: the text entered, or that it was cancelled. The input dialogs
 * deliver the text through PrintCallback.onFailure, which hands it to onInput.
 */
public interface InputCallback extends PrintCallback {

    void onInput(String input);

    void onCancel();

    @Override
    default void onFailure(String input) {
        onInput(input);
    }
}
