package report;

import android.util.Log;

import java.util.Map;

/**
 * Behaviour events (e.g. "platformLogin"); no tracking service is joined, so they go to the log.
 */
public class Tracker {

    public static void trackEvent(String eventId, Map<String, String> params) {
        Log.d("Tracker", eventId + (params == null ? "" : " " + params));
    }
}
