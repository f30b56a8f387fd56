/*
 * Each getter passes one fixed manifest key to getMetaData. getMetaData reads this app's own
 * ApplicationInfo, including its meta-data bundle, and returns the value stored under that key as
 * text.
 */
package app.sybedex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 各厂商推送通道的参数，取自应用清单的 meta-data；未配置时为空串
 */
public class PushConfig {

    public static String getXiaomiAppId(Context context) {
        return getMetaData(context, "XIAOMI_APPID");
    }

    public static String getXiaomiAppKey(Context context) {
        return getMetaData(context, "XIAOMI_APPKEY");
    }

    public static String getOppoAppKey(Context context) {
        return getMetaData(context, "OPPO_APPKEY");
    }

    public static String getOppoAppSecret(Context context) {
        return getMetaData(context, "OPPO_APPSECRET");
    }

    public static String getHuaweiPushEnabled(Context context) {
        return getMetaData(context, "HUAWEI_PUSH_ENABLED");
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // A manifest with no meta-data at all leaves the bundle null, so a missing bundle and
            // a missing key both become null here.
            Object value = meta == null ? null : meta.get(key);
            // String.valueOf also covers values that are not text, so a numeric meta-data entry
            // such as 123 comes back as "123".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
