/*
 * Turns a throwable into user-facing text and shows it as a toast.
 */
package util.error;

import android.content.Context;
import android.text.TextUtils;

import com.daldenia.component.R;

import toast.ToastUtils;

public class ErrorMessages {

    /**
     * A non-empty exception message wins, then the tip, then the default string; e.g. message
     * "timeout" with tip "Retry" gives "timeout". A null context gives an empty string.
     */
    public static String getErrorMessage(Context context, Throwable e, String tip) {
        if (context == null) {
            return "";
        }
        String reconnectText = tip == null ? context.getString(R.string.default_error_tip) : tip;
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            reconnectText = e.getMessage();
        }
        return reconnectText;
    }

    /**
     * Passes a null tip, so the default error string is used when the exception has no message.
     */
    public static void showError(Context context, Throwable e) {
        showErrorWithTip(context, e, null);
    }

    public static void showErrorWithTip(Context context, Throwable e, String tip) {
        ToastUtils.show(context, getErrorMessage(context, e, tip));
    }
}
