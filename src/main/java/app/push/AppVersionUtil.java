package app.push;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The installed app's version code, 0 when it can't be read.
 */
public class AppVersionUtil {

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
