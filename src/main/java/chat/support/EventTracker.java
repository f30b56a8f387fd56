/*
 * Callback for reporting an event by id and label, with string parameters and an Android Context.
 */
package chat.support;

import android.content.Context;

import java.util.Map;

public interface EventTracker {
   void trackEvent(Context context, String eventId, String eventLabel, Map<String, String> params);
}
