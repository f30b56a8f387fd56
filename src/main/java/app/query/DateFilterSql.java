/*
 * Builds an SQLite condition keeping rows dated within the configured recent months.
 */
package app.query;

import app.chat.helper2.AppConfigHelper;

public class DateFilterSql {

    public static String monthsAgoFilter() {
        // The configured count is negated into the modifier, so 3 gives strftime('%s','now', '-3
        // month')*1000, which compares seconds scaled to milliseconds against date.
        return "date > strftime('%s','now', '" + -AppConfigHelper.getChatListMinTime() + " month')*1000 ";
    }
}
