package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    /**
     * The new-message toast; asked for from worker threads, it shows on the main thread.
     */
    public static void show(final Context context) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> show(context, context.getString(com.quarinex.shell.R.string.imE_new_message)));
    }
}
