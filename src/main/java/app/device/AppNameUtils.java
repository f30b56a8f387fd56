package app.device;

import android.content.Context;

import appinfo.VersionUtils;

/**
 * The app's name as its package labels it.
 */
public final class AppNameUtils {

    private AppNameUtils() {
    }

    public static String getAppName(Context context) {
        return VersionUtils.getAppName(context);
    }
}
