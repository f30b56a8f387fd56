/*
 * Shows the shared one-field form for an order number. The submit button passes the trimmed text
 * to the PrintProgressCallback's onResult, with an empty remark and false. The cancel button calls
 * onCancel. Both buttons dismiss the dialog before the callback runs.
 */
package com.quarinex.pos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quarinex.pos.R;

import dialog.PrintProgressCallback;

/**
 * Asks for a merchant order number (typed or scanned) to recheck a payment; the callback gets the
 * text as typed.
 */
public class PosPayQueryInputDialog extends DialogFragment {

    public String title;
    public String hint;
    public PrintProgressCallback callback;
    public EditText inputView;

    public static PosPayQueryInputDialog newInstance(String title, String hint, boolean cancelable, PrintProgressCallback callback) {
        PosPayQueryInputDialog dialog = new PosPayQueryInputDialog();
        dialog.title = title;
        dialog.hint = hint;
        dialog.callback = callback;
        // cancelable decides whether back or an outside tap may close the dialog; closing that way
        // does not reach the callback.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_dialog_member_login, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        inputView = view.findViewById(R.id.search_edit);
        inputView.setHint(hint);
        ((TextView) view.findViewById(R.id.cancle)).setText("取消");
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is checked here: an empty entry is still handed on, so the callback must
                // deal with it.
                dismissAllowingStateLoss();
                callback.onResult(inputView.getText().toString().trim(), "", false);
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                callback.onCancel();
            }
        });
        return view;
    }
}
