/*
 * Stores report log payloads and their end times as strings in the default shared preferences,
 * with one key per value. Each getter and setter is synchronized on the class and goes through
 * getPrefs, which caches the preferences object in a static field the first time it is used.
 */
package report;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ReportLogCache {

    public final static String PAGE_POINT_KEY = "key_page_point";
    public static SharedPreferences prefs;

    public final static synchronized String getReportLogEndTime(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Returns null until setReportLogEndTime has stored a value under this key.
        return prefs.getString("report_log_end_time", null);
    }

    public final static synchronized String getReportExposeLogEndTime(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("report_expose_log_end_time", null);
    }

    /**
     * This method is not synchronized itself, but every caller shown here is. For those calls the
     * lazy assignment therefore happens while the class lock is held.
     */
    public final static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs;
    }

    public final static synchronized String getReportExposeLog(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("report_expose_log", null);
    }

    public final static synchronized String getReportLogNew(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("report_log_new_20170918", null);
    }

    /**
     * commit writes to storage synchronously before it returns, so a later getter sees the value
     * even after the process restarts.
     */
    public final static synchronized void setReportLogEndTime(Context context, String endTime) {
        getPrefs(context)
                .edit()
                .putString("report_log_end_time", endTime)
                .commit();
    }

    public final static synchronized void setReportExposeLogEndTime(Context context, String endTime) {
        getPrefs(context)
                .edit()
                .putString("report_expose_log_end_time", endTime)
                .commit();
    }

    public final static synchronized void setReportExposeLog(Context context, String jsonStr) {
        getPrefs(context)
                .edit()
                .putString("report_expose_log", jsonStr)
                .commit();
    }

    public final static synchronized void setReportLogNew(Context context, String jsonStr) {
        getPrefs(context)
                .edit()
                .putString("report_log_new_20170918", jsonStr)
                .commit();
    }
}
