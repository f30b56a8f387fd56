/*
 * Stateless helpers that format epoch milliseconds and date strings for Chinese display, parse a
 * few fixed patterns, build relative and elapsed-time labels, and test whether the current clock
 * time lies in an HH:mm window. Each method builds its own SimpleDateFormat or Calendar, so no
 * formatter is shared between threads. The smart and relative formatters compare against the
 * current time in the default time zone. Several parsers fall back to the current time instead of
 * failing.
 */
package app.workbench;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 判断当前时间是否在某一时间范围内
     * HH:mm
     */
    public static boolean isInTimeRange(String hhmm1, String hhmm2) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);

        try {
            // Formatting now to HH:mm and parsing it back puts all three values on the same base
            // day with seconds dropped, so only clock times are compared.
            Date now = sdf.parse(sdf.format(new Date()));
            Date date1 = sdf.parse(hhmm1);
            Date date2 = sdf.parse(hhmm2);

            // Both bounds are exclusive at minute precision: for 09:00 to 18:00, the time 09:00:30
            // reads as 09:00 and gives false. A window that crosses midnight, such as 22:00 to
            // 06:00, never matches.
            if (now.after(date1) && now.before(date2)) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only when a bound cannot be parsed.
        return false;
    }

    //格式化时间显示
    public static String formatSmartDateString(String smartDate) {
        try {

            SimpleDateFormat sdfThat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // smartDate must be decimal epoch milliseconds; a non-numeric string throws and the
            // method returns an empty string. The format and reparse drop the milliseconds.
            Date dateThat = sdfThat.parse(sdfThat.format(new Long(smartDate)));

            Calendar calendarThat = Calendar.getInstance();
            calendarThat.setTime(dateThat);

            int thatYear = calendarThat.get(Calendar.YEAR);
            int thatMonth = calendarThat.get(Calendar.MONTH) + 1;
            int thatDay = calendarThat.get(Calendar.DAY_OF_MONTH);

            // Default label of year, month and day without zero padding, used when the time is
            // neither today nor yesterday.
            String compareResult = String.format("%s年%s月%s号", thatYear, thatMonth, thatDay);

            Calendar thisDate = Calendar.getInstance();
            int thisYear = thisDate.get(Calendar.YEAR);
            int thisMonth = thisDate.get(Calendar.MONTH) + 1;
            int thisDay = thisDate.get(Calendar.DAY_OF_MONTH);

            if (thatYear == thisYear && thatMonth == thisMonth && thatDay == thisDay) {

                int hourOfDay = calendarThat.get(Calendar.HOUR_OF_DAY);
                int minute = calendarThat.get(Calendar.MINUTE);
                // Today shows zero-padded HH:mm, so 9 hours 5 minutes becomes 09:05.
                compareResult = (hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay) + ":" + (minute < 10 ? "0" + minute : "" + minute);
            } else {
                // Calendar.add rolls the month and year over, so yesterday is still found on the
                // first day of a month or year.
                thisDate.add(Calendar.DAY_OF_MONTH, -1);
                int nextDay = thisDate.get(Calendar.DAY_OF_MONTH);
                int nextYear = thisDate.get(Calendar.YEAR);
                int nextMonth = thisDate.get(Calendar.MONTH) + 1;
                if (thatYear == nextYear && thatMonth == nextMonth && thatDay == nextDay) {
                    compareResult = "昨天";
                }
            }

            return compareResult;

        } catch (Exception e) {
            return "";
        }
    }

    //格式化时间显示
    public static String formatSmartTime(long smartTime) {

        try {

            SimpleDateFormat sdfThat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateThat = sdfThat.parse(sdfThat.format(smartTime));

            Calendar calendarThat = Calendar.getInstance();
            calendarThat.setTime(dateThat);

            int thatYear = calendarThat.get(Calendar.YEAR);
            int thatMonth = calendarThat.get(Calendar.MONTH) + 1;
            int thatDay = calendarThat.get(Calendar.DAY_OF_MONTH);

            // Same rules as formatSmartDateString, but it takes milliseconds directly, and both
            // the default label and the yesterday label also carry HH:mm.
            String compareResult = String.format("%s年%s月%s号", thatYear, thatMonth, thatDay) + " " + formatHourMinute(smartTime);

            Calendar thisDate = Calendar.getInstance();
            int thisYear = thisDate.get(Calendar.YEAR);
            int thisMonth = thisDate.get(Calendar.MONTH) + 1;
            int thisDay = thisDate.get(Calendar.DAY_OF_MONTH);

            if (thatYear == thisYear && thatMonth == thisMonth && thatDay == thisDay) {

                int hourOfDay = calendarThat.get(Calendar.HOUR_OF_DAY);
                int minute = calendarThat.get(Calendar.MINUTE);
                compareResult = (hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay) + ":" + (minute < 10 ? "0" + minute : "" + minute);

            } else {
                thisDate.add(Calendar.DAY_OF_MONTH, -1);
                int nextDay = thisDate.get(Calendar.DAY_OF_MONTH);
                int nextYear = thisDate.get(Calendar.YEAR);
                int nextMonth = thisDate.get(Calendar.MONTH) + 1;
                if (thatYear == nextYear && thatMonth == nextMonth && thatDay == nextDay) {
                    compareResult = "昨天" + " " + formatHourMinute(smartTime);
                }
            }

            return compareResult;

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * These formatters build a new instance per call and use the device's default time zone.
     */
    public static String formatHourMinute(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Date date = new Date(time);
        return sdf.format(date);
    }

    //格式化显示日期 MM月dd日
    public static String formatMonthDay(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        Date date = new Date(time);
        return sdf.format(date);
    }


    /**
     * Gives a six-digit year-month key with no separator.
     */
    public static String formatYearMonthCompact(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.CHINA);
        Date date = new Date(time);
        return sdf.format(date);
    }


    public static String formatDashDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String formatDotDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String formatDotDateTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String formatDashDateTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date(time);
        return sdf.format(date);
    }


    public static String formatYearMonth(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        Date date = new Date(time);
        return sdf.format(date);
    }


    public static Date parseSlashDateTime(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        try {
            return sdf.parse(dateTime);
        } catch (Exception e) {
            // An unparseable string yields the current time, so callers cannot tell bad input from
            // now.
            return new Date();
        }
    }

    public static Date parseDashDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return sdf.parse(date);
        } catch (Exception e) {
            // Same fallback as parseSlashDateTime: bad input yields the current time.
            return new Date();
        }
    }


    public static String formatDateWithWeekday(String date) {
        Date d = parseDashDate(date);
        // Expects yyyy-MM-dd and gives the zero-padded month and day, a space, then the short
        // weekday. Bad input shows today.
        return formatMonthDay(d.getTime()) + " " + getWeekdayShort(d);
    }


    public static long dateToSeconds(String date) {
        long time = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(formatter.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing failed, the calendar still holds the current time, so this returns now in
        // whole seconds. Otherwise it returns local midnight of that day.
        time = calendar.getTimeInMillis() / 1000;
        return time;
    }

    public static long dateTimeToMillis(String date) {
        long time = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(formatter.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Same fallback: an unparseable string returns the current milliseconds.
        time = calendar.getTimeInMillis();
        return time;
    }

    //获取星期全称
    public static String getWeekdayLong(Date date) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes this
        // array, which starts with Sunday.
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        week_index = week_index < 0 ? 0 : week_index;
        return weeks[week_index];
    }

    //获取星期缩写
    public static String getWeekdayShort(Date date) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        week_index = week_index < 0 ? 0 : week_index;
        return weeks[week_index];
    }

    //获取中文月份
    public static String toChineseMonth(int month) {

        String[] ms =new String[]{"一","二","三","四","五","六","七","八","九","十","十一","十二"};

        // Takes a zero-based month as Calendar.MONTH returns it: 0 gives 一 and 11 gives 十二.
        // Expects 0 to 11, and 12 or above returns an empty string.
        if(month<12){
            return ms[month];
        }

        return "";
    }

    public static String formatRelativeTime(long timezone) {


        try {

            SimpleDateFormat sdfThat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeStr = sdfThat.format(timezone);
            // The format and reparse drop the milliseconds of the input.
            Date dateThat = sdfThat.parse(timeStr);

            Calendar calendarThat = Calendar.getInstance();
            calendarThat.setTime(dateThat);

            int thatYear = calendarThat.get(Calendar.YEAR);
            int thatMonth = calendarThat.get(Calendar.MONTH) + 1;
            int thatDay = calendarThat.get(Calendar.DAY_OF_MONTH);


            Date currentTime = new Date();
            long difference = currentTime.getTime() - dateThat.getTime();

            // A month is taken as 30 days and a year as 365. The products stay long because
            // DAY_IN_MILLIS is long.
            long DAY_IN_MILLIS = 24 * 60 * 60 * 1000;

            long HOUR_IN_MILLIS = 60 * 60 * 1000;

            long MINUTE_IN_MILLIS = 60 * 1000;

            long MONTH_IN_MILLIS = 30 * DAY_IN_MILLIS;

            long YEAR_IN_MILLIS = 365 * DAY_IN_MILLIS;


            String formatterDate = null;

            // Thresholds are checked in order, and each count is truncated. For example, 90
            // minutes ago is 5,400,000 ms, past one hour, and 5,400,000 / 3,600,000 gives 1小时前; 45
            // days ago gives 1月前. A future time has a zero or negative difference and lands in
            // this branch.
            if(difference < HOUR_IN_MILLIS){
                long num = difference / MINUTE_IN_MILLIS;
                formatterDate = String.format("%s分钟前", num);
            }else if(difference < DAY_IN_MILLIS){
                long num = difference / HOUR_IN_MILLIS;
                formatterDate = String.format("%s小时前", num);
            }else if(difference < MONTH_IN_MILLIS){
                long num = difference / DAY_IN_MILLIS;
                formatterDate = String.format("%s天前", num);
            }else if(difference < YEAR_IN_MILLIS){
                long num = difference / MONTH_IN_MILLIS;
                formatterDate = String.format("%s月前", num);
            }else if(difference > YEAR_IN_MILLIS){
                long num = difference / YEAR_IN_MILLIS;
                formatterDate = String.format("%s年前", num);
            }else {
                // Only a difference of exactly 365 days reaches here, and it shows the full
                // timestamp.
                formatterDate = timeStr;
            }


            return formatterDate;

        } catch (Exception e) {
            return "";
        }
    }


    public static String formatDuration(int duration) {

        // duration is in seconds; zero or negative gives 0秒.
        if (duration <= 0) {
            return "0秒";
        }

        // Under an hour shows minutes and seconds. formatDurationPart drops zero parts, so 120
        // gives 2分.
        if (duration / 60 < 60) {
            int miniter = duration / 60;
            int second = duration % 60;
            return formatDurationPart(miniter, "分") + formatDurationPart(second, "秒");
        } else {
            int hour = (duration / 60) / 60;
            int miniter = (duration/ 60) % 60;
            // For 3725: 62 minutes in total, so 1 hour, 2 minutes and 3725 - 3600 - 120 = 5
            // seconds, giving 1小时2分5秒.
            int second = duration - hour * 3600 - miniter*60;
            return formatDurationPart(hour, "小时") + formatDurationPart(miniter, "分") + formatDurationPart(second, "秒");
        }
    }

    public static String formatDurationPart(int number, String unit) {
        // Returning empty for zero or less is what removes unused units from formatDuration's
        // output.
        if (number <= 0) {
            return "";
        }

        return number + unit;
    }
}
