package toast;

import android.content.Context;

/**
 * Short toasts; util.ToastUtils decides how they are shown.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        util.ToastUtils.showToast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        util.ToastUtils.showToast(context, msg);
    }
}
