/*
 * Shows the shared one-field form as a numeric password prompt and hands a non-empty entry to the
 * InputListener after the dialog closes. The cancel button closes the dialog without telling the
 * listener. reset lets a caller clear the field for another attempt, but only once the view
 * exists.
 */
package com.quarinex.pos.dialog;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quarinex.pos.R;

/**
 * Asks the member for the trade password and hands it to the listener.
 */
public class PosPayPasswordStateDialog extends DialogFragment {

    public interface InputListener {
        void onInput(String pwd);
    }

    public InputListener inputListener;
    public EditText inputView;

    public static PosPayPasswordStateDialog getInstance() {
        return new PosPayPasswordStateDialog();
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_dialog_member_login, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("请输入交易密码");
        inputView = view.findViewById(R.id.search_edit);
        // The number class with the password variation gives a digit keyboard and masks what is
        // typed.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        ((TextView) view.findViewById(R.id.cancle)).setText("取消");
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = inputView.getText().toString().trim();
                // An empty entry is ignored and the dialog stays open.
                if (TextUtils.isEmpty(pwd)) {
                    return;
                }
                // The dialog is dismissed before the listener runs; inputListener is called with
                // no null check, so setInputListener must be called before the user can submit.
                dismissAllowingStateLoss();
                inputListener.onInput(pwd);
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    /**
     * Clears the password typed, so a new attempt starts empty.
     */
    public void reset() {
        // inputView stays null until onCreateView runs, so calling reset before the dialog is
        // shown does nothing.
        if (inputView != null) {
            inputView.setText("");
        }
    }
}
