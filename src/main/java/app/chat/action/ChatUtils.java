/*
 * Static helpers that gate features on the current server time, the installed app's version code
 * and a count of chat messages. Bounds arrive as strings and go through the lenient parsers, which
 * turn unparsable input into 0. The range checks then treat any bound below 1 as open, so a
 * missing or bad bound never excludes anything.
 */
package app.chat.action;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.chat.common.ServerTimeSync;

import com.quarinex.kidim.msg.model.ChatSessionMsg;

import java.util.List;

/**
 * ChatUtils: 工具类，提供版本号获取、时间区间判断、版本区间判断、字符串转数字、消息数量判断等通用方法。
 */
public class ChatUtils {

    // 获取当前App的版本号
    public static final int getVersionCode(Context context) {
        // Any failure while querying the package manager yields 0, which isVersionInRange reads as
        // an unknown version and lets pass.
        try {
            // 通过PackageManager获取PackageInfo，读取versionCode
            PackageInfo manager = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            return manager.versionCode;
        } catch (Throwable e) {
        }
        return 0;
    }

    // 判断当前时间是否在(beginTime, endTime)区间内，未配置的边界视为不限
    public static boolean isWithinTimeRange(String beginTime, String endTime) {
        long systemTime = ServerTimeSync.getCurrentTimeMillis();
        long begin = parseLongSafe(beginTime);
        long end = parseLongSafe(endTime);
        // Example: beginTime "abc" or "0" parses to 0 and becomes Long.MIN_VALUE, so only the end
        // bound applies. Both bounds are exclusive, so a time exactly equal to begin is outside
        // the range.
        begin = begin < 1 ? Long.MIN_VALUE : begin;
        end = end < 1 ? Long.MAX_VALUE : end;
        return systemTime > begin && systemTime < end;
    }

    // 判断当前App版本号是否在[beginVersion, endVersion]区间内
    public static final boolean isVersionInRange(Context context, String beginVersion, String endVersion) {
        if (context == null) {
            return true;
        }
        int versionCode = getVersionCode(context);
        // A null context and an unknown version (0) are both accepted rather than rejected, so the
        // feature stays enabled when the version can't be read.
        if (versionCode < 1) {
            return true;
        }
        int beginVersionInt = parseIntSafe(beginVersion);
        int endVersionInt = parseIntSafe(endVersion);
        beginVersionInt = beginVersionInt < 1 ? Integer.MIN_VALUE : beginVersionInt;
        endVersionInt = endVersionInt < 1 ? Integer.MAX_VALUE : endVersionInt;
        // Unlike the time check, both version ends are inclusive: with begin "100" and end "" a
        // version of 100 passes, 99 fails and any higher version passes.
        return versionCode >= beginVersionInt && versionCode <= endVersionInt;
    }

    // 安全解析整数，异常返回0
    public static int parseIntSafe(String version) {
        try {
            // A null or empty string throws NumberFormatException, which is caught, so null, ""
            // and non-numeric text all give 0.
            return Integer.parseInt(version);
        } catch (Throwable e) {
        }
        return 0;
    }

    // 安全解析长整型，异常返回0
    public static long parseLongSafe(String number) {
        try {
            return Long.parseLong(number);
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * 判断消息列表中，特定场景类型的消息数量是否少于指定值
     *
     * @param msgs  消息列表
     * @param count 需要比较的消息最大数
     * @return 数量少于指定值时返回true
     */
    public static boolean hasFewerSceneMessages(List<Object> msgs, String count) {
        try {
            int num = 0;
            if (msgs != null) {
                for (Object msg : msgs) {
                    if (msg instanceof ChatSessionMsg) {
                        // Only ChatSessionMsg entries whose scene type equals "15" are counted;
                        // other objects and null entries are skipped.
                        if (TextUtils.equals(((ChatSessionMsg) msg).getSceneType(), "15")) {
                            num++;
                        }
                    }
                }
            }
            int c = parseIntSafe(count);
            // A count that parses to 0 (null, empty or non-numeric) can never exceed num, so the
            // result is false. Example: 2 matching messages with count "3" gives true; with count
            // "2" it gives false.
            if (num < c) {
                return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }
}
