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

    public static String formatMinute(long millis) {
        return formatTime(millis);
    }

    public static String formatDay(long millis) {
        return formatDate(millis);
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

    /**
     * A time stored as text in whole seconds (as the marketing service sends it), shown as
     * formatTime shows millis.
     */
    public static String formatTime(String seconds) {
        return formatTime(toMillis(seconds));
    }

    /**
     * The time as text in whole seconds.
     */
    public static String toTimeString(Date date) {
        return String.valueOf(date.getTime() / 1000L);
    }

    /**
     * Text in whole seconds as millis; empty text is 0.
     */
    public static long toMillis(String seconds) {
        return seconds == null || seconds.isEmpty() ? 0L : Long.parseLong(seconds) * 1000L;
    }

    /**
     * A time in whole seconds as a date.
     */
    public static Date parseSeconds(long seconds) {
        return new Date(seconds * 1000L);
    }

    public static java.util.Calendar toCalendar(long millis) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
