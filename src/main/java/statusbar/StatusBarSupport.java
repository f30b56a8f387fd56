package statusbar;

import android.app.Activity;
import android.os.Build;

/**
 * Whether the status bar can be coloured and its text darkened (Android 6 and later).
 */
public class StatusBarSupport {

    public static boolean isSupported(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
