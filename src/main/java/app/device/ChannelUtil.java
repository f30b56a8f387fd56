package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel the app was built for: the manifest meta-data "CHANNEL", "" when the
 * build names none.
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData != null ? info.metaData.get("CHANNEL") : null;
            return channel != null ? channel.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
