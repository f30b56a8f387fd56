package com.quarinex.pos.dialog;

import dialog.PrintCallback;

/**
 * Asks for a goods code or name to look up; the text entered arrives through onFailure.
 */
public class PosSearchDialog extends PosInputDialog {

    public static PosSearchDialog newInstance(String title, String hint, PrintCallback callback) {
        PosSearchDialog dialog = new PosSearchDialog();
        dialog.title = title;
        dialog.hint = hint;
        dialog.inputType = "text";
        dialog.callback = callback;
        return dialog;
    }
}
