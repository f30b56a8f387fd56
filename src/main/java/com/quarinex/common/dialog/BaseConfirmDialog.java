/*
 * Shows a confirm dialog built in code from public fields. The Builder, the static factories or
 * the instance setters fill these fields before the view exists. onCreate applies the back-key
 * setting, onCreateDialog the outside-touch setting, and onCreateView reads the title, message,
 * button texts and visibility flags to build the views. It keeps the views in public fields so
 * setShowCancel can change a dialog that is already showing. The cancel and confirm clicks dismiss
 * the dialog first and then call the callback, if there is one; the close mark only dismisses.
 * Every static factory ends in a single Builder chain.
 */
package com.quarinex.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dialog.ConfirmCallback;

/**
 * The confirm dialog: an optional title, a message, a confirm button and (unless showCancel is
 * off) a cancel button, optionally a close button. Confirm and cancel close the dialog and then
 * call the callback's onConfirm or onCancel; the close button only closes it. "cancelable" says
 * whether the back key (and, unless allowOutside says otherwise, a touch outside) closes it.
 */
public class BaseConfirmDialog extends BaseDialogFragment {

    /**
     * Used whenever confirmText is null or empty at the time the view is built, not only as the
     * field's starting value.
     */
    public static final String DEFAULT_CONFIRM_TEXT = "确定";
    public static final String DEFAULT_CANCEL_TEXT = "取消";

    /**
     * A null or empty title hides the title view; any other value shows it.
     */
    public String title;
    /**
     * Read once in onCreateView. With html set, it is turned into a string and parsed as HTML;
     * otherwise it is shown as given, spans included.
     */
    public CharSequence message;
    public boolean html;
    public int type;
    /**
     * Builder setters may store null or an empty string here; onCreateView then falls back to the
     * default, so the button never shows a blank label.
     */
    public String confirmText = DEFAULT_CONFIRM_TEXT;
    public String cancelText = DEFAULT_CANCEL_TEXT;
    /**
     * False hides the cancel button, and the confirm button then fills the whole row because a
     * gone view takes no weight.
     */
    public boolean showCancel = true;
    public boolean showClose;
    /**
     * Kept so onCreate can apply it once the fragment exists, and so onCreateDialog can use it as
     * the outside-touch default.
     */
    public boolean dialogCancelable = true;
    /**
     * Null means the outside touch follows dialogCancelable; a set value overrides that, but only
     * for touches outside the dialog.
     */
    public Boolean allowOutside;
    public ConfirmCallback callback;

    /**
     * These stay null until onCreateView runs, which is why setShowCancel checks cancelView before
     * using it.
     */
    public TextView titleView;
    public TextView messageView;
    public TextView cancelView;
    public TextView confirmView;
    public TextView closeView;

    // ---- factories -------------------------------------------------------------------------

    /**
     * A notice with one confirm button.
     */
    public static BaseConfirmDialog newInstance(String message) {
        // Leaves cancelable at its default of true, so the back key and an outside touch both
        // close this notice.
        return new Builder().setMessage(message).setShowCancel(false).build();
    }

    /**
     * A question with cancel and confirm buttons.
     */
    public static BaseConfirmDialog newInstance(String message, boolean cancelable, ConfirmCallback callback) {
        return new Builder().setMessage(message).setCancelable(cancelable).setCallback(callback).build();
    }

    /**
     * A titled question with cancel and confirm buttons.
     */
    public static BaseConfirmDialog newInstance(String title, String message, boolean cancelable, ConfirmCallback callback) {
        return new Builder().setTitle(title).setMessage(message).setCancelable(cancelable).setCallback(callback).build();
    }

    /**
     * Same as the question form, but showCancel false leaves a single confirm button.
     */
    public static BaseConfirmDialog newInstance(String message, boolean cancelable, boolean showCancel, ConfirmCallback callback) {
        return new Builder().setMessage(message).setCancelable(cancelable).setShowCancel(showCancel)
                .setCallback(callback).build();
    }

    /**
     * A message with its own button texts; an empty text keeps the default one.
     */
    public static BaseConfirmDialog newInstance(String message, boolean cancelable, boolean showCancel, String cancelText,
                                                String confirmText, ConfirmCallback callback) {
        return new Builder().setMessage(message).setCancelable(cancelable).setShowCancel(showCancel)
                .setCancelText(cancelText).setConfirmText(confirmText).setCallback(callback).build();
    }

    /**
     * This name and the next three all pass their arguments unchanged to the six-argument
     * newInstance.
     */
    public static BaseConfirmDialog newInstanceWithButtons(String message, boolean cancelable, boolean showCancel,
                                                           String cancelText, String confirmText, ConfirmCallback callback) {
        return newInstance(message, cancelable, showCancel, cancelText, confirmText, callback);
    }

    public static BaseConfirmDialog getInstance(String message, boolean cancelable, boolean showCancel, String cancelText,
                                                String confirmText, ConfirmCallback callback) {
        return newInstance(message, cancelable, showCancel, cancelText, confirmText, callback);
    }

    public static BaseConfirmDialog newCustomButtonDialog(String message, boolean cancelable, boolean showCancel,
                                                          String cancelText, String confirmText, ConfirmCallback callback) {
        return newInstance(message, cancelable, showCancel, cancelText, confirmText, callback);
    }

    public static BaseConfirmDialog newPromptInstance(String message, boolean cancelable, boolean showCancel,
                                                      String cancelText, String confirmText, ConfirmCallback callback) {
        return newInstance(message, cancelable, showCancel, cancelText, confirmText, callback);
    }

    /**
     * Alias for the titled question; newTipDialog and newInstanceWithTitle below do the same with
     * cancelable fixed to true.
     */
    public static BaseConfirmDialog newConfirmDialog(String title, String message, boolean cancelable, ConfirmCallback callback) {
        return newInstance(title, message, cancelable, callback);
    }

    public static BaseConfirmDialog createConfirmDialog(String title, String message, boolean cancelable, ConfirmCallback callback) {
        return newInstance(title, message, cancelable, callback);
    }

    public static BaseConfirmDialog newTipDialog(String title, String message, ConfirmCallback callback) {
        return newInstance(title, message, true, callback);
    }

    public static BaseConfirmDialog newInstanceWithTitle(String title, String message, ConfirmCallback callback) {
        return newInstance(title, message, true, callback);
    }

    public static BaseConfirmDialog newInstanceWithCancel(String message, boolean cancelable, ConfirmCallback callback) {
        return newInstance(message, cancelable, callback);
    }

    /**
     * Only builds and returns the dialog; the caller still has to show it.
     */
    public static BaseConfirmDialog show(String message, boolean cancelable, ConfirmCallback callback) {
        return newInstance(message, cancelable, callback);
    }

    public static BaseConfirmDialog newMessageInstance(String message, boolean cancelable, boolean showCancel, ConfirmCallback callback) {
        return newInstance(message, cancelable, showCancel, callback);
    }

    public static BaseConfirmDialog createTipDialog(String message, boolean cancelable, boolean showCancel, ConfirmCallback callback) {
        return newInstance(message, cancelable, showCancel, callback);
    }

    // ---- settings on a made dialog ---------------------------------------------------------

    public BaseConfirmDialog setShowCancel(boolean showCancel) {
        // The field is always stored so a later onCreateView uses it; if the view is already
        // built, it is updated at once.
        this.showCancel = showCancel;
        if (cancelView != null) {
            cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Sets both the field and the fragment's own cancelable flag, so it works before and after
     * onCreate, unlike the Builder's setCancelable. The outside-touch setting is not changed here,
     * because it is read only when onCreateDialog runs.
     */
    public BaseConfirmDialog setDialogCancelable(boolean cancelable) {
        this.dialogCancelable = cancelable;
        setCancelable(cancelable);
        return this;
    }

    public BaseConfirmDialog withCancelable(boolean cancelable) {
        return setDialogCancelable(cancelable);
    }

    // ---- the dialog ------------------------------------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a value set through the Builder, whose fields were written before the fragment
        // was created.
        setCancelable(dialogCancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Example: cancelable false with allowOutside unset gives false here; allowOutside true
        // gives true whatever dialogCancelable is.
        dialog.setCanceledOnTouchOutside(allowOutside != null ? allowOutside : dialogCancelable);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        float density = inflater.getContext().getResources().getDisplayMetrics().density;
        // 16dp in pixels: at density 2.0 this is 32 and at 3.0 it is 48. The same value is reused
        // for the message's top and bottom padding.
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        closeView = new TextView(inflater.getContext());
        closeView.setText("×");
        closeView.setGravity(Gravity.END);
        closeView.setVisibility(showClose ? View.VISIBLE : View.GONE);
        // Closing this way calls no callback method.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        root.addView(closeView);

        titleView = new TextView(inflater.getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        messageView = new TextView(inflater.getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding, 0, padding);
        // HTML applies only when the flag is set and there is a message; a null message falls to
        // the plain branch and shows empty.
        if (html && message != null) {
            messageView.setText(Html.fromHtml(message.toString()));
            // Without a movement method, the links from Html.fromHtml would show but would not
            // react to taps.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            messageView.setText(message);
        }
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(inflater.getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Cancel is added before confirm, so it sits on the left. It is created even when hidden,
        // so cancelView is never null after this point.
        cancelView = newButton(buttons, TextUtils.isEmpty(cancelText) ? DEFAULT_CANCEL_TEXT : cancelText);
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; dismissAllowingStateLoss
                // avoids an error if the click comes after the host saved its state.
                dismissAllowingStateLoss();
                // A null callback is allowed; the button then only closes the dialog.
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        confirmView = newButton(buttons, TextUtils.isEmpty(confirmText) ? DEFAULT_CONFIRM_TEXT : confirmText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        root.addView(buttons);
        return root;
    }

    private static TextView newButton(LinearLayout parent, String text) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // 44dp tall: at density 3.0 that is 132 pixels.
        int height = (int) (44 * parent.getContext().getResources().getDisplayMetrics().density);
        // Width 0 with weight 1 splits the row evenly between the visible buttons.
        parent.addView(button, new LinearLayout.LayoutParams(0, height, 1f));
        return button;
    }

    /**
     * Builds a BaseConfirmDialog; each setting has a setX and a plain-named form.
     */
    public static class Builder {
        /**
         * Created once per Builder. Every setter writes straight into it, and build returns this
         * same object, so building twice gives the same dialog.
         */
        private final BaseConfirmDialog dialog = new BaseConfirmDialog();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder title(String title) {
            return setTitle(title);
        }

        public Builder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        /**
         * With html true the message is read as HTML and its links can be tapped.
         */
        public Builder setMessage(CharSequence message, boolean html) {
            // The flag is set before the message; calling setMessage(message) alone leaves any
            // earlier flag in place.
            dialog.html = html;
            return setMessage(message);
        }

        public Builder setContent(CharSequence message) {
            return setMessage(message);
        }

        public Builder content(CharSequence message) {
            return setMessage(message);
        }

        public Builder setType(int type) {
            dialog.type = type;
            return this;
        }

        public Builder setConfirmText(String text) {
            dialog.confirmText = text;
            return this;
        }

        public Builder setPositiveText(String text) {
            return setConfirmText(text);
        }

        public Builder positiveText(String text) {
            return setConfirmText(text);
        }

        public Builder setCancelText(String text) {
            dialog.cancelText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            return setCancelText(text);
        }

        public Builder negativeText(String text) {
            return setCancelText(text);
        }

        public Builder setShowCancel(boolean showCancel) {
            dialog.showCancel = showCancel;
            return this;
        }

        public Builder showCancel(boolean showCancel) {
            return setShowCancel(showCancel);
        }

        public Builder setShowClose(boolean showClose) {
            dialog.showClose = showClose;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Only the field is set here; onCreate passes it to setCancelable when the fragment
            // starts.
            dialog.dialogCancelable = cancelable;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        /**
         * Once this is called, the outside-touch setting no longer follows cancelable.
         */
        public Builder setAllowOutside(boolean allowOutside) {
            dialog.allowOutside = allowOutside;
            return this;
        }

        public Builder setCallback(ConfirmCallback callback) {
            dialog.callback = callback;
            return this;
        }

        public Builder callback(ConfirmCallback callback) {
            return setCallback(callback);
        }

        public BaseConfirmDialog build() {
            return dialog;
        }
    }
}
