/*
 * Each factory fills the public fields of a new instance, and onCreateDialog reads them to build a
 * platform AlertDialog. For the message and the buttons, a nonzero resource id wins over the plain
 * text. The title shows only when it is not empty, and the negative button only when its text is
 * not empty. The positive button is always added.
 */
package com.quarinex.component.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A message with a positive and (when it has a text) a negative button, as an alert. Texts are
 * given as strings or as string resources. A button's listener, if any, is called with the
 * dialog before it closes.
 */
public class ConfirmDialog extends KidDialogFragment {

    /**
     * Only the string factories can set this, so dialogs built from resources never have a title.
     */
    public CharSequence title;
    public CharSequence message;
    /**
     * Each *Res field is a string resource id; 0 means the matching text field is used instead.
     */
    public int messageRes;
    public CharSequence positiveText;
    public int positiveRes;
    public CharSequence negativeText;
    public int negativeRes;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    public static ConfirmDialog newInstance(int messageRes, int positiveRes, DialogInterface.OnClickListener positive) {
        // negativeRes 0 and no negative text, so the dialog shows a single button.
        return newInstance(messageRes, positiveRes, positive, 0, null);
    }

    public static ConfirmDialog newInstance(int messageRes, int positiveRes, DialogInterface.OnClickListener positive,
                                            int negativeRes, DialogInterface.OnClickListener negative) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.messageRes = messageRes;
        dialog.positiveRes = positiveRes;
        dialog.positiveListener = positive;
        dialog.negativeRes = negativeRes;
        dialog.negativeListener = negative;
        return dialog;
    }

    public static ConfirmDialog newInstance(String message, String positiveText, DialogInterface.OnClickListener positive,
                                            String negativeText, DialogInterface.OnClickListener negative) {
        // Same dialog with no title.
        return newInstance(null, message, positiveText, positive, negativeText, negative);
    }

    public static ConfirmDialog newInstance(String title, String message, String positiveText,
                                            DialogInterface.OnClickListener positive) {
        return newInstance(title, message, positiveText, positive, null, null);
    }

    public static ConfirmDialog newInstance(String title, String message, String positiveText,
                                            DialogInterface.OnClickListener positive, String negativeText,
                                            DialogInterface.OnClickListener negative) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.positiveText = positiveText;
        dialog.positiveListener = positive;
        dialog.negativeText = negativeText;
        dialog.negativeListener = negative;
        return dialog;
    }

    /**
     * Same as the five-argument resource newInstance.
     */
    public static ConfirmDialog newConfirmDialog(int messageRes, int positiveRes, DialogInterface.OnClickListener positive,
                                                 int negativeRes, DialogInterface.OnClickListener negative) {
        return newInstance(messageRes, positiveRes, positive, negativeRes, negative);
    }

    /**
     * Same as the four-argument newInstance called with a null title.
     */
    public static ConfirmDialog newSingleButtonDialog(String message, String positiveText,
                                                      DialogInterface.OnClickListener positive) {
        return newInstance(null, message, positiveText, positive, null, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Example: a nonzero messageRes shows getString(messageRes) and ignores message. With 0,
        // message is used as it stands, even if null.
        builder.setMessage(messageRes != 0 ? getString(messageRes) : message);
        builder.setPositiveButton(positiveRes != 0 ? getString(positiveRes) : positiveText, positiveListener);
        CharSequence negative = negativeRes != 0 ? getString(negativeRes) : negativeText;
        // A null or empty negative text leaves this button out, which gives single-button dialogs.
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, negativeListener);
        }
        return builder.create();
    }
}
