/*
 * Shows a one-field prompt on the shared member-login layout and reports the trimmed entry through
 * a PrintCallback. The newInstance factories only fill public fields, and onCreateView reads those
 * fields when the view is made, so they must be set before the dialog is shown. The submit button
 * goes through confirm, which drops empty text and otherwise calls onFailure and dismisses. The
 * cancel button calls onCancel and then dismisses.
 */
package com.quarinex.pos.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quarinex.pos.R;

import dialog.PrintCallback;

/**
 * Asks for one value. inputType is "number", "point" (a decimal) or "text". The entered text is
 * handed to the callback's onFailure (the name the callers use); an empty entry is not handed on.
 */
public class PosInputDialog extends DialogFragment {

    public String title;
    public String hint;
    public String defaultValue;
    /**
     * Only "number" and "point" change the keyboard; any other value, such as "text", keeps the
     * input type from the layout.
     */
    public String inputType;
    public PrintCallback callback;
    public EditText inputView;
    /** Limits what can be typed; null for none. */
    public InputFilter filter;

    public static PosInputDialog newInstance(String title, String hint, String defaultValue, String inputType,
                                             PrintCallback callback) {
        PosInputDialog dialog = new PosInputDialog();
        dialog.title = title;
        dialog.hint = hint;
        dialog.defaultValue = defaultValue;
        dialog.inputType = inputType;
        dialog.callback = callback;
        return dialog;
    }

    /**
     * The return screens' form: no default value, the typed value limited by filter.
     */
    public static PosInputDialog newInstance(String title, String hint, String inputType, InputFilter filter,
                                             PrintCallback callback) {
        // A null defaultValue keeps the field empty, because onCreateView writes the default only
        // when it is non-null.
        PosInputDialog dialog = newInstance(title, hint, null, inputType, callback);
        dialog.filter = filter;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_dialog_member_login, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        inputView = view.findViewById(R.id.search_edit);
        inputView.setHint(hint);
        // TextUtils.equals accepts null, so a null inputType passes over both branches.
        if (TextUtils.equals("number", inputType)) {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (TextUtils.equals("point", inputType)) {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        if (defaultValue != null) {
            inputView.setText(defaultValue);
        }
        if (filter != null) {
            // setFilters replaces the field's whole filter list, so this one filter is the only
            // one that applies.
            inputView.setFilters(new InputFilter[]{filter});
        }
        ((TextView) view.findViewById(R.id.cancle)).setText("取消");
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty in
                // confirm.
                confirm(inputView.getText().toString().trim());
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is told before the dialog closes; callback is called with no null
                // check, so it must be set.
                callback.onCancel();
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    public void confirm(String value) {
        // An empty value returns without dismissing, so the dialog stays open for another try.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        callback.onFailure(value);
        dismissAllowingStateLoss();
    }
}
