/*
 * Builds an SQL condition that keeps rows whose millisecond date is newer than the configured
 * number of months ago.
 */
package chat.query;

import app.app.info.ConfigAccessor;

public class DateSql {
    public static String dateClause() {
        return "date > " + "strftime('%s','now', '"+(0-ConfigAccessor.getChatListMinTime())+" month')*1000 ";
    }
}
