/*
 * Provides small string helpers: one fills a minutes/seconds pattern from a millisecond duration,
 * and the other joins two optional strings with a separator.
 */
package util;

import android.text.TextUtils;

import java.util.Locale;

public class TextFormatUtils {

    public static String formatTime(String format, long millis) {
        // Integer division truncates. For example, millis 125000 gives minutes 2 and seconds 5, so
        // "mm:ss" becomes "02:05". Minutes are not capped at 59, so 100 minutes prints as "100".
        int minutes = (int) (millis / 1000 / 60);
        int seconds = (int) (millis / 1000 % 60);

        return format.replace("mm", String.format(Locale.getDefault(), "%02d", minutes))
                .replace("ss", String.format(Locale.getDefault(), "%02d", seconds));
    }

    /**
     * "a","b" gives "a - b"; "a","" gives "a"; "", "b" gives "b"; two empty or null values give
     * "".
     */
    public static String joinNonEmpty(String left, String right) {

        if (TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) {
            return "";
        }

        if (!TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) {
            return left;
        }

        if (TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) {
            return right;
        }

        return left + " - " + right;
    }
}
