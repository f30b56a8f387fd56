/*
 * Keeps the message in a field and writes it into the TextView once the view exists, so text can
 * be set before or after the dialog is shown. updateMessage stores the new text first, then
 * updates the view only if it has been created. setMessage and setLoadingText both hand over to
 * updateMessage.
 */
package com.quarinex.pos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quarinex.pos.R;

/**
 * A waiting notice whose text can change while it is shown (e.g. "正在重查（2/12）").
 */
public class LoadingDialog extends DialogFragment {

    /**
     * Read in onCreateView, so a value set before the dialog is shown is the one first displayed.
     */
    public String message;
    public TextView messageView;

    public static LoadingDialog newInstance(String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.message = message;
        // DialogFragment's cancelable flag decides whether back press or an outside touch can
        // close the notice.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_dialog_loading, container, false);
        messageView = view.findViewById(R.id.tv_content);
        messageView.setText(message);
        return view;
    }

    public void updateMessage(String message) {
        this.message = message;
        // messageView is null until onCreateView runs; the stored message is applied at that
        // point.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * The cashier's name for updateMessage.
     */
    public void setMessage(String message) {
        updateMessage(message);
    }

    /**
     * The return cashier's name for updateMessage.
     */
    public void setLoadingText(String message) {
        updateMessage(message);
    }
}
