/*
 * Shows short toast messages, quietly skipping a null context or an empty message. It prefers the
 * app-supplied toast from AppContext and otherwise falls back to the platform Toast. The other
 * methods are aliases that all end in showToast.
 */
package util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarinex.shell.AppContext;

public class ToastUtils {
    public static void showToastRes(Context context, int res) {
        if (context == null) {
            return;
        }
        // The resource id is resolved through the context before the message checks, so an invalid
        // id fails here rather than being skipped.
        showToast(context, context.getString(res));
    }

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // The app's own toast is used only when both AppContext and its toast are present;
        // otherwise a LENGTH_SHORT platform Toast is shown.
        if(AppContext.getInstance()!=null&&AppContext.getInstance().getToast()!=null)
            AppContext.getInstance().getToast().show(context, msg);
        else
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showText(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showResource(Context context, int res) {
        showToastRes(context, res);
    }
}
