/*
 * Shows a spinner with an optional line of text in a dialog the back key cannot close. getInstance
 * hands out one shared instance, while newInstance makes a new one with its message in the
 * arguments. onCreateView builds the views and then passes the message through setMessage.
 * setMessage stores the value and, while messageView exists, shows it or hides the line when it is
 * empty. onDestroyView drops messageView, so later calls only store the value.
 */
package com.quarinex.common.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.component.dialog.KidDialogFragment;

/**
 * The loading dialog: a spinner and an optional message. getInstance gives the shared plain one;
 * newInstance makes one with its own message, which setMessage can change while it shows.
 */
public class BaseLoadingDialog extends KidDialogFragment {

    public static final String KEY_MESSAGE = "key_message";

    /**
     * Created on the first getInstance call and returned by every later one. It carries no
     * arguments, so its text comes only from setMessage.
     */
    private static BaseLoadingDialog instance;

    public TextView messageView;
    public String message;

    public static BaseLoadingDialog getInstance() {
        if (instance == null) {
            instance = new BaseLoadingDialog();
        }
        return instance;
    }

    public static BaseLoadingDialog newInstance(String message) {
        BaseLoadingDialog dialog = new BaseLoadingDialog();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(inflater.getContext()));
        messageView = new TextView(inflater.getContext());
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);
        // A message set before the view existed wins over the one in the arguments; the arguments
        // are read only while the field is still null.
        if (message == null && getArguments() != null) {
            message = getArguments().getString(KEY_MESSAGE);
        }
        setMessage(message);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so setMessage stops writing to a view that is gone. The stored message is shown
        // again when the view is rebuilt.
        messageView = null;
    }

    /**
     * Changes the message; it shows at once when the dialog is on screen.
     */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The pay gateway's name for setMessage.
     */
    public void updateMessage(String message) {
        setMessage(message);
    }
}
