/*
 * Gate checks that decide whether a feature applies. They compare the app's installed version code
 * against a min/max pair, compare the server-synced clock against a time window, and compare a
 * count of scene-type "15" messages against a threshold. Bounds arrive as strings and go through
 * the parse helpers, which turn anything unparseable into 0. The range checks then treat any bound
 * below 1 as open.
 */
package app.chatui;

import android.content.Context;
import android.text.TextUtils;

import app.chat.common.ServerTimeSync;
import com.quarinex.kidim.msg.model.ChatSessionMsg;

import java.util.List;

public class ChatGateUtils {

    /**
     * Reads versionCode of the running package; any failure, including a null context, yields 0.
     */
    public static final int getVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Throwable e) {
        }
        return 0;
    }

    public static boolean isWithinTimeWindow(String min, String max) {
        long currentTimeMillis = ServerTimeSync.getCurrentTimeMillis();
        long timeMin = parseLongOrZero(min);
        long timeMax = parseLongOrZero(max);
        // Both ends are exclusive. Example: min "0" leaves the lower end open, so with max
        // "1700000000000" the check passes only while the synced time is strictly below that max.
        timeMin = timeMin < 1 ? Long.MIN_VALUE : timeMin;
        timeMax = timeMax < 1 ? Long.MAX_VALUE : timeMax;
        return currentTimeMillis > timeMin && currentTimeMillis < timeMax;
    }

    public static final boolean isWithinVersionRange(Context ctx, String min, String max) {
        if (ctx == null) {
            return true;
        }
        int code = getVersionCode(ctx);
        // A code of 0 means the version could not be read, and the gate then lets the feature
        // through.
        if (code < 1) {
            return true;
        }
        int codeMin = parseIntOrZero(min);
        int codeMax = parseIntOrZero(max);
        codeMin = codeMin < 1 ? Integer.MIN_VALUE : codeMin;
        codeMax = codeMax < 1 ? Integer.MAX_VALUE : codeMax;
        // Both ends are inclusive: code 120 with min "100" and max "120" passes, and 121 fails.
        return !(code < codeMin || code > codeMax);
    }

    public static int parseIntOrZero(String str) {
        try {
            // Null, blank, non-numeric or out-of-int-range text all throw and fall back to 0.
            return Integer.parseInt(str);
        } catch (Throwable e) {
        }
        return 0;
    }

    public static long parseLongOrZero(String str) {
        try {
            return Long.parseLong(str);
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * true while fewer than {@code min} messages of scene type "15" are in the list
     */
    public static boolean hasMinSceneMessages(List<Object> currentMsgList, String min) {
        try {
            int count = 0;
            if (currentMsgList != null) {
                for (Object obj : currentMsgList) {
                    if (obj instanceof ChatSessionMsg) {
                        ChatSessionMsg chatSessionMsg = (ChatSessionMsg) obj;
                        if (TextUtils.equals("15", chatSessionMsg.getSceneType())) {
                            count++;
                        }
                    }
                }
            }
            // An unparseable min becomes 0, so the result is then false for any list; an error
            // anywhere in the count also gives false.
            int minCount = parseIntOrZero(min);
            return count < minCount;
        } catch (Throwable e) {
        }
        return false;
    }

}
