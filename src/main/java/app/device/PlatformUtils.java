package app.device;

import android.os.Build;

/**
 * Which platform APIs this device has.
 */
public class PlatformUtils {

    /**
     * ActivityManager.getAppTasks and AppTask.getTaskInfo().topActivity need Android 6 (API 23).
     */
    public static boolean supportsAppTasks() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
