package apputils;

import android.content.Context;

/**
 * Facts about the installed app.
 */
public class VersionUtils {

    /**
     * The app's label, as the launcher shows it.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
