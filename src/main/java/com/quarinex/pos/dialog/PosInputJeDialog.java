/*
 * Builds an amount prompt by filling a throwaway PosInputDialog through the base factory, with an
 * empty default and the "point" decimal keyboard, then copying its fields onto this subclass.
 */
package com.quarinex.pos.dialog;

import dialog.InputCallback;

/**
 * Asks for an amount (digits and a decimal point).
 */
public class PosInputJeDialog extends PosInputDialog {

    public static PosInputJeDialog newInstance(String title, String hint, InputCallback callback) {
        PosInputJeDialog dialog = new PosInputJeDialog();
        PosInputDialog base = PosInputDialog.newInstance(title, hint, "", "point", callback);
        dialog.title = base.title;
        dialog.hint = base.hint;
        dialog.defaultValue = base.defaultValue;
        dialog.inputType = base.inputType;
        dialog.callback = base.callback;
        return dialog;
    }
}
