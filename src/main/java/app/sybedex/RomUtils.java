/*
 * Chooses a push channel code for the device and offers helpers that read system properties.
 * getPushType and getPushTypeByManufacturer each return 1, 2 or 3 when a device check passes and
 * the matching PushConfig settings are present, and 5 otherwise. They differ only in how the first
 * two device kinds are detected: the first uses MiPushRegistar and Build.BRAND, the second uses
 * Build.MANUFACTURER or build.prop markers. The checks run in a fixed order, and the first device
 * kind that matches decides the branch.
 */
package app.sybedex;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

import org.android.agoo.xiaomi.MiPushRegistar;

import logging.Logger;

public class RomUtils {
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_FLYME = "sys_flyme";

    /**
     * 小米ROM标志
     */
    public static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    public static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    public static final String MIUI_INTERNAL_STORAGE_PROP = "ro.miui.internal.storage";

    /**
     * EMUI版本属性key
     */
    public static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    public static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    public static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";

    public static final String XIAOMI_BRAND = "xiaomi";
    public static final String HUAWEI_BRAND = "huawei";

    /**
     * Captured once at class load and compared case-insensitively; isHuaweiDevice also accepts
     * "honor".
     */
    public static String brand = Build.BRAND;

    /**
     * context is unused; the answer rests only on the brand string.
     */
    public static boolean isHuaweiDevice(Context context) {
        if (brand == null) {
            return false;
        }
        return brand.equalsIgnoreCase(HUAWEI_BRAND) || brand.equalsIgnoreCase("honor");
    }


    public static boolean checkXiaomiDevice(Context context) {

        // Any throwable from the push library counts as no match, so false is returned.
        boolean result = false;
        try {
            result = MiPushRegistar.checkDevice(context);
            return result;

        } catch (Throwable e) {

        }
        return result;


    }


    public static String getDisplayVersion() {
        return getSystemProperty("ro.build.display.id", "");
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String, String) by reflection, passing the
     * class as receiver, which a static invoke ignores. Any failure, such as the class or method
     * being unavailable, returns defaultValue.
     */
    public static String getSystemProperty(String propName, String defaultValue) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", new Class<?>[]{String.class, String.class});
            String value = (String) method.invoke(spClz, new Object[]{propName, defaultValue});
            return value;
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static boolean isOppoDevice(Context context) {

        try {
            // Both the app key and the secret must be non-empty before the platform support check
            // runs; the secret is masked in the log.
            String oppoAppkey = PushConfig.getOppoAppKey(context);
            String oppoAppSecret = PushConfig.getOppoAppSecret(context);

            if (TextUtils.isEmpty(oppoAppkey)) {
                Logger.info("uuuuuuuuuuuu:oppoAppkey 为空，不支持oppopush");
                return false;
            } else if (TextUtils.isEmpty(oppoAppSecret)) {
                Logger.info("uuuuuuuuuuuu:oppoAppSecret 为空，不支持oppopush");
                return false;
            } else {
                Logger.info("uuuuuuuuuuuu:oppoAppkey=" + oppoAppkey + " oppoAppSecret=***");
                boolean flag = oppopush.OppoPushSupport.isSupportPush(context);
                return flag;

            }


        } catch (Throwable e) {
            Logger.error("uuuuuuuuuuuu oppo判断中",e);

        }
        return false;
    }

    public static int getPushType(Context context) {
        //1)先看是否是小米
        if (RomUtils.checkXiaomiDevice(context)) {

            // Once the first device check passes, the other branches are skipped even if its
            // settings are missing: a matching device with an empty app id logs the gap and falls
            // through to 5.
            if (TextUtils.isEmpty(PushConfig.getXiaomiAppId(context))) {
                Logger.info("uuuuuuuuuuuu:小米手机 xiaomi appid为空");
            } else if (TextUtils.isEmpty(PushConfig.getXiaomiAppKey(context))) {
                Logger.info("uuuuuuuuuuuu:小米手机 xiaomi appkey为空");

            } else {
                Logger.info("uuuuuuuuuuuu:判断为小米");
                return 1;
            }
        }
        //2)再看是否是华为
        else if (RomUtils.isHuaweiDevice(context)) {
            // Only the literal "true", in any case, enables code 2; null or any other value falls
            // through to 5.
            String huaweiopen = PushConfig.getHuaweiPushEnabled(context);
            if ("true".equalsIgnoreCase(huaweiopen)) {
                Logger.info("uuuuuuuuuuuu:判断为华为");
                return 2;
            } else {
                Logger.info("uuuuuuuuuuuu:华为手机,但是没有开启华为推送");

            }

        }//3)再看是否oppo
        else if (RomUtils.isOppoDevice(context)) {
            return 3;
        }

        Logger.info("uuuuuuuuuuuu:判断为友盟");
        return 5;


    }

    public static int getPushTypeByManufacturer(Context context) {
        // May be null when no marker matches or build.prop cannot be read; the equals calls below
        // are made on the constants, so null simply fails to match.
        String flag = RomUtils.getSystemType();

        Logger.info("uuuuuuuuuuuu:manufacturer:" + Build.MANUFACTURER);
        Logger.info("uuuuuuuuuuuu:systemTypeStr:" + flag);

        // Either the manufacturer name or a MIUI marker selects this branch; as in getPushType,
        // missing settings then fall through to 5 without trying the other branches.
        if (XIAOMI_BRAND.equalsIgnoreCase(Build.MANUFACTURER) || SYS_MIUI.equals(flag)) {
            if (TextUtils.isEmpty(PushConfig.getXiaomiAppId(context))) {
                Logger.info("uuuuuuuuuuuu:小米手机 xiaomi appid为空");
            } else if (TextUtils.isEmpty(PushConfig.getXiaomiAppKey(context))) {
                Logger.info("uuuuuuuuuuuu:小米手机 xiaomi appkey为空");
            } else {
                Logger.info("uuuuuuuuuuuu:判断为小米");
                return 1;
            }

        } else if (HUAWEI_BRAND.equalsIgnoreCase(Build.MANUFACTURER) || SYS_EMUI.equals(flag)) {
            String huaweiopen = PushConfig.getHuaweiPushEnabled(context);
            if ("true".equalsIgnoreCase(huaweiopen)) {
                Logger.info("uuuuuuuuuuuu:判断为华为");
                return 2;
            } else {
                Logger.info("uuuuuuuuuuuu:华为手机,但是没有开启华为推送");

            }
        } else if (RomUtils.isOppoDevice(context)) {
            return 3;
        }
        Logger.info("uuuuuuuuuuuu:判断为友盟");
        return 5;

    }

    /**
     * Loads build.prop from the system root directory and checks which keys are present, in order:
     * any MIUI key wins, then any EMUI key, then "flyme" in the display id. Returns null if none
     * match or the file cannot be read.
     */
    public static String getSystemType() {
        try {
            Properties prop = new Properties();
            File file = new File(Environment.getRootDirectory(), "build.prop");
            FileInputStream fis = new FileInputStream(file);
            try {
                prop.load(fis);
            } finally {
                // Closed in finally so the stream is released even when load throws.
                fis.close();
            }
            if (prop.getProperty(MIUI_VERSION_CODE_PROP, null) != null
                    || prop.getProperty(MIUI_VERSION_NAME_PROP, null) != null
                    || prop.getProperty(MIUI_INTERNAL_STORAGE_PROP, null) != null) {
                return SYS_MIUI;
            } else if (prop.getProperty(EMUI_API_LEVEL_PROP, null) != null
                    || prop.getProperty(EMUI_VERSION_PROP, null) != null
                    || prop.getProperty(HW_SYSTEM_VERSION_PROP, null) != null) {
                return SYS_EMUI;

            } else if (getDisplayVersion().toLowerCase().contains("flyme")) {
                return SYS_FLYME;

            }
        } catch (IOException e) {
            // Only IOException is caught here; other exceptions from opening or reading the file
            // reach the caller.
            e.printStackTrace();
        }
        return null;
    }
}
