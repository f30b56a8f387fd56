/*
 * Static helpers turn epoch values, numeric strings and "yyyy-MM-dd HH:mm:ss" text into display
 * strings, mostly through SimpleDateFormat in the default time zone. The relative forms compare a
 * date's year, month and day of month with the current date taken from ServerTimeSync. Several
 * entry points format a timestamp and parse it back, which drops seconds or milliseconds before a
 * Date is handed to formatRelativeDate or formatShortRelativeDate. Most methods catch every
 * exception and return "", 0 or a fallback value instead of throwing.
 */
package app.device;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.chat.common.ServerTimeSync;

public class DateFormatter {

    public static final long MILLIS_PER_SECOND = 1000;//每秒到毫秒
    public static final long MILLIS_PER_MINUTE = 60 * 1000;
    public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    /**
     * 86,400,000 ms; the friendly-time helpers use it as the same-day limit and as the base of the
     * yesterday window.
     */
    public static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    /**
     * Treats s as epoch seconds, so "1" becomes 1000 ms and is printed as a full date-time; a
     * null, empty or non-numeric string reaches the catch and yields "".
     */
    public static String formatSecondsString(String s) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long value = new Long(s);
            long millis = value * 1000;
            return format.format(new Date(millis));
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same as formatSecondsString, except that s is already in milliseconds, so no scaling
     * happens.
     */
    public static String formatMillisString(String s) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long value = new Long(s);
            return format.format(new Date(value));
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Parses the full date-time pattern in the default time zone into epoch millis; text that does
     * not parse gives 0.
     */
    public static long parseDateTime(String date) {
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parssDate = parseFormat.parse(date);
            return parssDate.getTime();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Parses the same pattern and then renders the result relatively; text that does not parse
     * gives "".
     */
    public static String formatParsedDate(String date) {
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parssDate = parseFormat.parse(date);
            return formatRelativeDate(parssDate);
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * Date-only form of a millisecond timestamp; the long is accepted because
     * SimpleDateFormat.format(Object) takes a Number.
     */
    public static String formatDay(long time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(time);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Short month.day label. It is the literal 今天 when date falls on the current day and 昨天 when
     * it falls on the previous calendar day. Any other day gives "MM.dd", so month 3, day 7 gives
     * "03.07".
     */
    public static String formatShortRelativeDate(Date date) {
        Calendar cal = ServerTimeSync.getCurrentCalendar();
        cal.setTime(date);
        int year0 = cal.get(Calendar.YEAR);
        int month0 = cal.get(Calendar.MONTH) + 1;
        int day0 = cal.get(Calendar.DATE);
        String text = String.format("%s.%s", padTwoDigits(month0), padTwoDigits(day0));

        Calendar now = ServerTimeSync.getCurrentCalendar();
        int year1 = now.get(Calendar.YEAR);
        int month1 = now.get(Calendar.MONTH) + 1;
        int day1 = now.get(Calendar.DATE);
        if (year0 == year1 && month0 == month1 && day0 == day1) {
            text = "今天";
        } else {
            // Yesterday comes from Calendar.add, which rolls across the end of a month or year, so
            // on the first of a month the last day of the previous month still matches.
            Calendar cal2 = ServerTimeSync.getCurrentCalendar();
            cal2.add(Calendar.DATE, -1);
            int year2 = cal2.get(Calendar.YEAR);
            int month2 = cal2.get(Calendar.MONTH) + 1;
            int day2 = cal2.get(Calendar.DATE);
            if (year0 == year2 && month0 == month2 && day0 == day2) {
                text = "昨天";
            } else if (month0 == month1) {
                text = String.format("%s.%s", padTwoDigits(month0), padTwoDigits(day0));
            }
        }
        return text;
    }

    /**
     * Like formatShortRelativeDate, except that today shows the time as "HH:mm" and yesterday
     * shows 昨天. A date in the current month number shows "MM/dd", and anything else keeps the full
     * "yyyy/MM/dd" built here.
     */
    public static String formatRelativeDate(Date date) {
        Calendar cal = ServerTimeSync.getCurrentCalendar();
        cal.setTime(date);
        int year0 = cal.get(Calendar.YEAR);
        int month0 = cal.get(Calendar.MONTH) + 1;
        int day0 = cal.get(Calendar.DATE);
        String text = String.format("%s/%s/%s", year0, padTwoDigits(month0), padTwoDigits(day0));
        Calendar now = ServerTimeSync.getCurrentCalendar();
        int year1 = now.get(Calendar.YEAR);
        int month1 = now.get(Calendar.MONTH) + 1;
        int day1 = now.get(Calendar.DATE);
        if (year0 == year1 && month0 == month1 && day0 == day1) {
            // Hour and minute are read from cal, which still holds the input date rather than now.
            int hour0 = cal.get(Calendar.HOUR_OF_DAY);
            int minute0 = cal.get(Calendar.MINUTE);
            text = String.format("%s:%s", padTwoDigits(hour0), padTwoDigits(minute0));
        } else {
            Calendar cal2 = ServerTimeSync.getCurrentCalendar();
            cal2.add(Calendar.DATE, -1);
            int year2 = cal2.get(Calendar.YEAR);
            int month2 = cal2.get(Calendar.MONTH) + 1;
            int day2 = cal2.get(Calendar.DATE);
            if (year0 == year2 && month0 == month2 && day0 == day2) {
                text = "昨天";
            } else if (month0 == month1) {
                text = String.format("%s/%s", padTwoDigits(month0), padTwoDigits(day0));
            }
        }
        return text;
    }

    /**
     * 格式化成相对当前时间的文本
     */
    public static String formatFriendlyTime(long date) {
        //得到毫秒
        if (date > 0 && String.valueOf(date).length() < 13) {
            // A value with fewer than 13 digits is taken as seconds and multiplied by 1000, so a
            // 10-digit timestamp becomes milliseconds while a 13-digit value passes through
            // unchanged.
            date = date * 1000;
        }
        long now = ServerTimeSync.getCurrentTimeMillis();
        // Non-positive or future timestamps are clamped to now, so they render as the current
        // time.
        if (date <= 0 || date > now) {
            date = now;
        }
        Date date1 = new Date(date);
        // One calendar is reused. It first yields the target's year and day of month, then is
        // reset to the current date for the current year, day and time of day that drive the
        // yesterday window.
        Calendar cal1 = ServerTimeSync.getCurrentCalendar();
        cal1.setTime(date1);
        int year1 = cal1.get(Calendar.YEAR);
        int day1 = cal1.get(Calendar.DATE);
        Date nowDate = ServerTimeSync.getCurrentDate();
        cal1.setTime(nowDate);
        int year2 = cal1.get(Calendar.YEAR);
        int day2 = cal1.get(Calendar.DATE);
        int hour2 = cal1.get(Calendar.HOUR_OF_DAY);
        int minute2 = cal1.get(Calendar.MINUTE);
        int second2 = cal1.get(Calendar.SECOND);

        String pattern = formatFriendlyPattern(now, year2, day2, hour2, minute2, second2, date, year1, day1, date1);

        return pattern;
    }

    /**
     * Uses the same seconds-versus-millis rule as formatFriendlyTime, then prints a dotted full
     * date-time; unlike most helpers here, it has no catch.
     */
    public static String formatChineseDateTime(long timeStamp) {
        if (timeStamp > 0 && String.valueOf(timeStamp).length() < 13) {
            timeStamp = timeStamp * 1000;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
        String value = sdf.format(new Date(timeStamp));
        return value;
    }

    /**
     * seconds holds epoch seconds and pattern is any SimpleDateFormat pattern; an invalid pattern
     * or non-numeric seconds both land in the catch and give "".
     */
    public static String formatEpochSeconds(String seconds, String pattern) {
        try {
            Long value = Long.parseLong(seconds);
            long ms = value * 1000;
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.format(ms);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Prints month, day, hour and minute only, with no year.
     */
    public static String formatMonthDayTime(long timestamp) {
        try {
            SimpleDateFormat svalid_date_format = new SimpleDateFormat(
                    "MM-dd HH:mm");
            String svalid_date = svalid_date_format.format(timestamp);
            return svalid_date;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Picks a pattern by age, where diff2 is now minus date. With now at 10:00:00 on day 5, a
     * value at 09:00 the same day gives "HH:mm". The yesterday limit is 24 h plus 10 h, so 22:00
     * on day 4 (12 h back) gives the 昨天 form. A value at 23:00 on day 3 (35 h back) falls through
     * to "MM-dd HH:mm" when the year matches; otherwise the year is added.
     */
    public static String formatFriendlyPattern(long now, int year2, int day2, int hour2, int minute2, int second2, long date, int year1, int day1, Date date1) {

        SimpleDateFormat sdf = new SimpleDateFormat();
        long diff2 = now - date;
        // day1 == day2 compares only the day of month; the under-24-h bound stops the same day
        // number in another month from counting as today.
        if (diff2 < MILLIS_PER_DAY && day1 == day2) {
            sdf.applyPattern("HH:mm");
            return sdf.format(date1);
        }

        // Milliseconds from the start of yesterday until now: one full day plus the current time
        // of day.
        long yestodayEndTime2 = MILLIS_PER_DAY
                + hour2 * MILLIS_PER_HOUR
                + minute2
                * MILLIS_PER_MINUTE + second2 * MILLIS_PER_SECOND;
        if (diff2 <= yestodayEndTime2) {
            sdf.applyPattern("昨天 HH:mm");
            return sdf.format(date1);
        }

        if (year2 == year1) {
            sdf.applyPattern("MM-dd HH:mm");
            return sdf.format(date1);
        }

        sdf.applyPattern("yyyy-MM-dd HH:mm");
        return sdf.format(date1);
    }

    /**
     * Left-pads single digits, so 7 becomes "07" while 12 stays "12".
     */
    public static String padTwoDigits(int value) {
        if (value < 10)
            return "0" + value;
        return "" + value;
    }

    /**
     * Dotted date with minutes; the long is formatted as a millisecond timestamp.
     */
    public static String formatDotDateMinute(long date) {
        try {
            SimpleDateFormat svalid_date_format = new SimpleDateFormat(
                    "yyyy.MM.dd HH:mm");
            String svalid_date = svalid_date_format.format(date);
            return svalid_date;
        } catch (Exception e) {
        }
        return "";
    }

	/**
	 * Formats ts to minute precision and parses it back, so seconds and milliseconds are dropped
	 * before formatShortRelativeDate compares days.
	 */
	public static String formatDotDateRelative(long ts) {
		try {
			SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
			String szTsFormat = parseFormat.format(ts);
			Date date = parseFormat.parse(szTsFormat);
			return formatShortRelativeDate(date);
		} catch (Exception e) {
		}
		return "";
	}

    /**
     * @param millis 要取时间的时刻(精确到毫秒)
     * @return 该时刻的时分(HH:mm)，出错时为空串
     */
    public static String formatTimeOfDay(long millis) {
        String targetTime = "";
        SimpleDateFormat dateFormat;
        try {
            dateFormat = new SimpleDateFormat();
            dateFormat.applyPattern("HH:mm");
            targetTime = dateFormat.format(millis);// 获取时间
        } catch (Throwable ignored) {
        }
        return targetTime;
    }

    /**
     * Age-based variant with Chinese date units. A time on the current day and within 24 h shows
     * "HH:mm". Dates inside the yesterday window, which uses the same limit as
     * formatFriendlyPattern, and other dates in the current year show month and day with 月 and 日.
     * Older dates also show the year with 年.
     */
    public static String formatChineseRelativeTime(long now, int year2, int day2, int hour2, int minute2, int second2, long date, int year1, int day1, Date date1) {
        SimpleDateFormat sdf = new SimpleDateFormat();
        long diff2 = now - date;
        if (diff2 <= MILLIS_PER_MINUTE) {
            sdf.applyPattern("HH:mm");
            return sdf.format(date1);
        }
        if (diff2 <= MILLIS_PER_HOUR) {
            sdf.applyPattern("HH:mm");
            return sdf.format(date1);
        }
        if (diff2 < MILLIS_PER_DAY && day1 == day2) {
            sdf.applyPattern("HH:mm");
            return sdf.format(date1);
        }

        long yestodayEndTime2 = MILLIS_PER_DAY
                + hour2 * MILLIS_PER_HOUR
                + minute2
                * MILLIS_PER_MINUTE + second2 * MILLIS_PER_SECOND;
        if (diff2 <= yestodayEndTime2) {
            sdf.applyPattern("MM月dd日 HH:mm");
            return sdf.format(date1);
        }

        if (year2 == year1) {
            sdf.applyPattern("MM月dd日 HH:mm");
            return sdf.format(date1);
        }
        sdf.applyPattern("yyyy年MM月dd日 HH:mm");
        return sdf.format(date1);
    }

    /**
     * Round-trips millis through the full date-time pattern, which drops the milliseconds, then
     * renders the result relatively; any failure gives "".
     */
    public static String formatDateTime(long millis) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = format.format(millis);
            Date parssDate = format.parse(date);
            return formatRelativeDate(parssDate);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns the input unchanged when it does not parse as a long. A number that fails inside
     * formatDateTime returns "" instead.
     */
    public static String formatDateTimeOrOriginal(String millisString) {
        String result = millisString;
        try {
            long millis = Long.parseLong(millisString);
            result = formatDateTime(millis);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Renders milliseconds as minutes and zero-padded seconds, rounding to the nearest second
     * first. For example, 65,499 ms becomes 65 s and shows "1:05", while 59,600 ms rounds to 60 s
     * and shows "1:00".
     */
    public static String formatDuration(long millis) {
        String formattedDuration = "0:00";
        try {
            float durationInSeconds = millis / 1000.0f;
            Integer rounded = Math.round(durationInSeconds);
            int minutes = rounded / 60;
            int seconds = rounded - (minutes * 60);
            String text = String.format("%1$d:%2$02d", minutes, seconds);
            formattedDuration = text;
        } catch (Throwable ignored) {
        }
        return formattedDuration;
    }

}
