/*
 * Turns timestamps and date strings into display text, using either fixed patterns or relative
 * labels measured against the time from ServerTimeSync. String and long entry points first
 * normalise their input by parsing, scaling seconds to milliseconds, or dropping seconds or
 * minutes. They then hand a Date to formatRelativeDate, formatRelativeDotDate or the chat-time
 * helpers, which compare its calendar fields with the current ones. Most methods swallow errors
 * and return an empty string; parseTimestamp returns 0 and formatTimestampString returns its
 * input.
 */
package app.util;

import app.chat.common.ServerTimeSync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    public static final long MILLIS_PER_SECOND = 1000L;
    public static final long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    public static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    /**
     * Accepts only the full yyyy-MM-dd HH:mm:ss form; any parse failure, including null, yields an
     * empty string.
     */
    public static String formatDateString(String stringDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(stringDate);
            return formatRelativeDate(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Left-pads values below 10 with one zero: 7 becomes 07, 12 stays 12.
     */
    public static String padTwoDigits(int hour) {
        if (hour < 10) {
            return "0" + hour;
        } else
            return hour + "";
    }

    /**
     * Compares the date with now field by field. The same day gives HH:mm and the previous
     * calendar day gives the yesterday label. A date whose month number equals the current one
     * gives MM/dd, and anything else keeps the full yyyy/MM/dd built first.
     */
    public static String formatRelativeDate(Date date) {
        Calendar calendar = ServerTimeSync.getCurrentCalendar();
        calendar.setTime(date);
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH) + 1;
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);

        String dateStr = String.format("%s/%s/%s", year1, padTwoDigits(month1), padTwoDigits(day1));

        // A second calendar is fetched because the first was overwritten by setTime; this one is
        // read as the current moment.
        Calendar ca = ServerTimeSync.getCurrentCalendar();
        int year2 = ca.get(Calendar.YEAR);
        int month2 = ca.get(Calendar.MONTH) + 1;
        int day2 = ca.get(Calendar.DAY_OF_MONTH);

        if (year1 == year2 && month1 == month2 && day1 == day2) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            dateStr = padTwoDigits(hour) + ":" + padTwoDigits(minute);
        } else {
            // Fetched again and moved back one day through Calendar.add, so month and year
            // boundaries roll over, e.g. the first of a month steps back to the last day of the
            // previous month.
            ca = ServerTimeSync.getCurrentCalendar();
            ca.add(Calendar.DAY_OF_MONTH, -1);
            int beforeYear = ca.get(Calendar.YEAR);
            int beforeMonth = ca.get(Calendar.MONTH) + 1;
            int beforeDay = ca.get(Calendar.DAY_OF_MONTH);

            if (year1 == beforeYear && month1 == beforeMonth && day1 == beforeDay) {
                dateStr = "昨天";
            } else {
                if (month1 == month2) {
                    dateStr = String.format("%s/%s", padTwoDigits(month1), padTwoDigits(day1));
                }
            }
        }
        return dateStr;
    }

    /**
     * Follows the same path as formatRelativeDate, but uses dot-separated MM.dd and a today label
     * instead of the clock time. A date outside the current month also keeps MM.dd, so both
     * fallbacks print the same shape.
     */
    public static String formatRelativeDotDate(Date date) {
        Calendar calendar = ServerTimeSync.getCurrentCalendar();
        calendar.setTime(date);
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH) + 1;
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);

        String dateStr = String.format("%s.%s", padTwoDigits(month1), padTwoDigits(day1));

        Calendar ca = ServerTimeSync.getCurrentCalendar();
        int year2 = ca.get(Calendar.YEAR);
        int month2 = ca.get(Calendar.MONTH) + 1;
        int day2 = ca.get(Calendar.DAY_OF_MONTH);

        if (year1 == year2 && month1 == month2 && day1 == day2) {
            dateStr = "今天";
        } else {
            ca = ServerTimeSync.getCurrentCalendar();
            ca.add(Calendar.DAY_OF_MONTH, -1);
            int beforeYear = ca.get(Calendar.YEAR);
            int beforeMonth = ca.get(Calendar.MONTH) + 1;
            int beforeDay = ca.get(Calendar.DAY_OF_MONTH);

            if (year1 == beforeYear && month1 == beforeMonth && day1 == beforeDay) {
                dateStr = "昨天";
            } else {
                if (month1 == month2) {
                    dateStr = String.format("%s.%s", padTwoDigits(month1), padTwoDigits(day1));
                }
            }
        }
        return dateStr;
    }

    /**
     * Input is epoch milliseconds as decimal text; non-numeric text throws inside new Long and
     * yields an empty string.
     */
    public static String formatMillisString(String millis) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long timeStamp = new Long(millis);
            Date date = new Date(timeStamp);
            String cTime = sdf.format(date);
            return cTime;
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatSecondsString(String seconds) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long timeStamp = new Long(seconds);
            // Seconds are scaled to milliseconds before the Date is built, e.g. 1234567890 becomes
            // 1234567890000.
            Date date = new Date(timeStamp * 1000);
            String cTime = sdf.format(date);
            return cTime;
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatTimestamp(long time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Formatting and then re-parsing with the seconds pattern drops the millisecond part
            // before the relative comparison.
            String stringDate = sdf.format(time);
            Date date = sdf.parse(stringDate);

            String timeFormat = formatRelativeDate(date);
            return timeFormat;
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatTimestampString(String timestamp) {
        try {
            long time = Long.parseLong(timestamp);
            return formatTimestamp(time);
        } catch (Exception e) {
            // Unlike the other wrappers, text that is not a number comes back unchanged instead of
            // empty.
            return timestamp;
        }
    }

    /**
     * A default formatter is re-patterned to 24-hour HH:mm; a failure of any kind gives an empty
     * string.
     */
    public static String formatHourMinute(long time) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat();
            formatter.applyPattern("HH:mm");
            return formatter.format(time);
        } catch (Throwable e) {

        }
        return "";
    }

    /**
     * Returns epoch milliseconds, or 0 when the string is null or does not match yyyy-MM-dd
     * HH:mm:ss.
     */
    public static long parseTimestamp(String dateTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(dateTime);
            return date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String formatChatTime(long time) {
        // values shorter than 13 digits are taken as seconds
        if (time > 0 && String.valueOf(time).length() < 13) {
            // E.g. 1234567890 has 10 digits and becomes 1234567890000; thirteen-digit millisecond
            // values pass through unchanged.
            time *= 1000;
        }
        long now = ServerTimeSync.getCurrentTimeMillis();
        // Non-positive and future values are clamped to now, so they render as the current clock
        // time.
        if (time <= 0 || time > now)
            time = now;

        Date tDate = new Date(time);
        Calendar tCal = ServerTimeSync.getCurrentCalendar();
        tCal.setTime(tDate);

        int tYear = tCal.get(Calendar.YEAR);
        int tDay = tCal.get(Calendar.DAY_OF_MONTH);

        Date nowDate = ServerTimeSync.getCurrentDate();
        // The same calendar is reused for now, so tYear and tDay must be read before this setTime.
        tCal.setTime(nowDate);

        int year = tCal.get(Calendar.YEAR);
        int day = tCal.get(Calendar.DAY_OF_MONTH);
        int hour = tCal.get(Calendar.HOUR_OF_DAY);
        int minute = tCal.get(Calendar.MINUTE);
        int second = tCal.get(Calendar.SECOND);

        return formatChatTimeDetail(now, year, day, hour, minute, second, time, tYear, tDay, tDate);

    }

    public static String formatChatTimeDetail(long now, int year, int day, int hour,
                                              int minute, int second, long time, int tYear, int tDay, Date tDate) {

        SimpleDateFormat formatter = new SimpleDateFormat();

        // The yesterday bound is one day plus the time elapsed since today's midnight. At 09:30:00
        // that is 33.5 hours, so a message 30 hours old gets the yesterday prefix. Older messages
        // show MM-dd HH:mm within the current year and the full year otherwise.
        long lt = now - time;
        // Checking the day of month as well keeps a message from late yesterday, less than 24
        // hours old, from showing only a clock time.
        if (lt < MILLIS_PER_DAY && tDay == day) {
            formatter.applyPattern("HH:mm");
            return formatter.format(tDate);
        }
        if (lt <= MILLIS_PER_DAY + hour * MILLIS_PER_HOUR + minute * MILLIS_PER_MINUTE + second * MILLIS_PER_SECOND) {
            formatter.applyPattern("昨天 HH:mm");
            return formatter.format(tDate);
        }
        if (year == tYear) {
            formatter.applyPattern("MM-dd HH:mm");
            return formatter.format(tDate);
        }
        formatter.applyPattern("yyyy-MM-dd HH:mm");
        return formatter.format(tDate);
    }

    public static String formatChatTimeChinese(long now, int year, int day, int hour,
                                               int minute, int second, long time, int tYear, int tDay, Date tDate) {
        SimpleDateFormat formatter = new SimpleDateFormat();

        // Uses the same thresholds as formatChatTimeDetail, with Chinese month and day markers.
        // Anything within the last hour, or earlier on the same day, shows only the clock time.
        // The yesterday window uses the month-day form.
        long lt = now - time;
        if (lt <= MILLIS_PER_MINUTE) {
            formatter.applyPattern("HH:mm");
            return formatter.format(tDate);
        } else if (lt <= MILLIS_PER_HOUR) {
            formatter.applyPattern("HH:mm");
            return formatter.format(tDate);
        }

        if (lt < MILLIS_PER_DAY && tDay == day) {
            formatter.applyPattern("HH:mm");
            return formatter.format(tDate);
        }

        if (lt <= MILLIS_PER_DAY + hour * MILLIS_PER_HOUR + minute * MILLIS_PER_MINUTE + second * MILLIS_PER_SECOND) {
            formatter.applyPattern("MM月dd日 HH:mm");
            return formatter.format(tDate);
        }
        if (year == tYear) {
            formatter.applyPattern("MM月dd日 HH:mm");
            return formatter.format(tDate);
        }
        formatter.applyPattern("yyyy年MM月dd日 HH:mm");
        return formatter.format(tDate);
    }

    public static String formatDuration(long duration) {
        String durationStr = "0:00";
        try {
            Float s = duration / 1000F;
            // Rounds to the nearest whole second, e.g. 125400 ms is 125.4 s and rounds to 125,
            // printed as 2:05; minutes are not capped at 60.
            int intVal = Math.round(s);
            Integer minutes = intVal / 60;
            Integer second = intVal - minutes * 60;
            durationStr = String.format("%1$d:%2$02d", minutes, second);
        } catch (Throwable e) {

        }
        return durationStr;
    }

    public static String formatDay(long time) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            return df.format(time);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatDotDateTime(long time) {
        // Applies the same 13-digit seconds rule as formatChatTime before formatting with a fixed
        // Chinese locale.
        if (time > 0 && String.valueOf(time).length() < 13) {
            time *= 1000;
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss",
                Locale.CHINA);
        return df.format(new Date(time));
    }

    public static String formatShortDateTime(long time) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
            return df.format(time);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatDotDateMinute(long time) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            return df.format(time);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatRelativeDotDateTime(long time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");

            // The format-parse round trip truncates to whole minutes before the relative
            // comparison.
            String stringDate = sdf.format(time);
            Date date = sdf.parse(stringDate);

            String timeFormat = formatRelativeDotDate(date);
            return timeFormat;
        } catch (Exception e) {
            return "";
        }
    }
}
