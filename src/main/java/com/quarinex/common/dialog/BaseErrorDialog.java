/*
 * Shows an error message with one button that dismisses the dialog and then, when a listener was
 * given, reports the error code to it. The message and code travel in the fragment's arguments and
 * are read back through getMessage and getErrorCode when the view is built and on click. The
 * listener is held only in a field.
 */
package com.quarinex.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adviser.ErrorDialogClickListener;

/**
 * The error dialog: the message and a button that closes it. With a callback, the callback is told
 * the button was pressed, with the error code.
 */
public class BaseErrorDialog extends BaseDialogFragment {

    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_ERROR_CODE = "key_error_code";

    public ErrorDialogClickListener callback;

    public static BaseErrorDialog newInstance(String message, int errorCode) {
        BaseErrorDialog dialog = new BaseErrorDialog();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        // Stored in the arguments so they remain there if the system recreates the fragment from
        // its arguments; the callback field does not come back that way.
        args.putInt(KEY_ERROR_CODE, errorCode);
        dialog.setArguments(args);
        return dialog;
    }

    public static BaseErrorDialog newInstanceWithCallback(String message, int errorCode, ErrorDialogClickListener callback) {
        BaseErrorDialog dialog = newInstance(message, errorCode);
        dialog.callback = callback;
        return dialog;
    }

    public String getMessage() {
        return getArguments() != null ? getArguments().getString(KEY_MESSAGE) : null;
    }

    public int getErrorCode() {
        // Without arguments this returns 0, the same value getInt gives for a code that was never
        // stored.
        return getArguments() != null ? getArguments().getInt(KEY_ERROR_CODE) : 0;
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
        TextView messageView = new TextView(inflater.getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(getMessage());
        root.addView(messageView);
        Button confirm = new Button(inflater.getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, and the code is read from the arguments at click
                // time.
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onDialogClick(getErrorCode());
                }
            }
        });
        root.addView(confirm);
        return root;
    }
}
