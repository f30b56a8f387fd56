package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import appinfo.VersionUtils;

/**
 * What a chat shows when it has no title or avatar of its own: the app's name and icon.
 */
public class ChatTitleUtils {

    public static String getDefaultTitle(Context context) {
        return VersionUtils.getAppName(context);
    }

    public static Drawable getDefaultIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }
}
