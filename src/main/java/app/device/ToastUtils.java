/*
 * Shows short messages to the user. Each method falls back to the ChatSdk context when none is
 * passed and does nothing if that is also null. showMessage and showErrorToast prefer the toast
 * provided by AppContext and otherwise use a short system Toast. showToast resolves a string
 * resource and delegates to showMessage.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.chat.ChatSdk;
import com.quarinex.shell.AppContext;
import com.quarinex.kidim.R;

public class ToastUtils {
    public static void showToast(Context context, int resId) {
        if (context == null) {
            context = ChatSdk.getInstance().getContext();
        }
        if (context == null) {
            return;
        }
        showMessage(context, context.getString(resId));
    }

    public static void showErrorToast(Context context, Exception ex) {
        if (context == null) {
            context = ChatSdk.getInstance().getContext();
        }
        if (context == null) {
            return;
        }

        // The exception's own message is used when it has one; otherwise, including a null
        // exception, the im_error_net string is shown.
        String msg = context.getString(R.string.im_error_net);
        if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
            msg = ex.getMessage();
        }
        if (AppContext.getInstance() != null && AppContext.getInstance().getToast() != null) {
            AppContext.getInstance().getToast().show(context, msg);
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(Context context, String msg) {
        if (context == null) {
            context = ChatSdk.getInstance().getContext();
        }
        if (context == null) {
            return;
        }
        if (AppContext.getInstance() != null && AppContext.getInstance().getToast() != null) {
            AppContext.getInstance().getToast().show(context, msg);
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

}
