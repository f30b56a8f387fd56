package utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The marketing and offline-check screens' dates: days as "yyyy-MM-dd", times shown to the user
 * as "yyyy-MM-dd HH:mm", log times and parsed times as "yyyy-MM-dd HH:mm:ss". Times are
 * milliseconds.
 */
public final class DateUtils {

    public static final String DAY = "yyyy-MM-dd";
    public static final String MINUTE = "yyyy-MM-dd HH:mm";
    public static final String SECOND = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static String format(long millis) {
        return new SimpleDateFormat(SECOND, Locale.CHINA).format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date(millis));
    }

    public static String formatDateMillis(long millis) {
        return formatDate(millis);
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat(MINUTE, Locale.CHINA).format(new Date(millis));
    }

    public static String formatDateTime(long millis) {
        return formatTime(millis);
    }

    public static String formatDateTimeMillis(long millis) {
        return formatTime(millis);
    }

    public static String formatDateMinute(long millis) {
        return formatTime(millis);
    }

    public static String formatMillis(long millis) {
        return formatTime(millis);
    }

    public static String formatTimestamp(long millis) {
        return formatTime(millis);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss"; null when the text is not such a time.
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(SECOND, Locale.CHINA);
        format.setLenient(false);
        return format.parse(text, new ParsePosition(0));
    }

    public static Date parseDateTime(String text) {
        return parse(text);
    }
}
