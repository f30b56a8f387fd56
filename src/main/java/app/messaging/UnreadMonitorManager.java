package app.messaging;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.quarinex.common.event.IMUnreadEvent;

import java.util.HashMap;
import java.util.Map;

import app.chat2.KfUnreadCounter;
import app.event.EventBusHelper;
import chat.support.RouteConfig;

/**
 * Keeps an unread counter on each page of the route that shows the chat's unread count (its page
 * classes and main page), keyed by the activity's hashCode, and posts the count as IMUnreadEvent
 * whenever the stored sessions change.
 */
public class UnreadMonitorManager {

    public static final Map<Integer, KfUnreadCounter> counters = new HashMap<>();

    /**
     * Only enabled routes count, and only on their own pages that are FragmentActivities.
     */
    public static boolean isMonitoredPage(RouteConfig routeConfig, Activity activity) {
        if (routeConfig == null || !routeConfig.isEnabled() || !(activity instanceof FragmentActivity)) {
            return false;
        }
        Class main = routeConfig.getMainPageClass();
        if (main != null && main.isAssignableFrom(activity.getClass())) {
            return true;
        }
        if (routeConfig.getPageClasses() != null) {
            for (Class c : routeConfig.getPageClasses()) {
                if (c != null && c.isAssignableFrom(activity.getClass())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void registerUnreadListener(RouteConfig routeConfig, Activity activity) {
        if (!isMonitoredPage(routeConfig, activity) || counters.containsKey(activity.hashCode())) {
            return;
        }
        KfUnreadCounter counter = KfUnreadCounter.create().attach((FragmentActivity) activity);
        counters.put(activity.hashCode(), counter);
        counter.loadUnreadCount(new KfUnreadCounter.KfUnreadListener() {
            @Override
            public void onUnreadCountChanged(int count) {
                EventBusHelper.register(new IMUnreadEvent(0, count));
            }
        });
    }

    /**
     * A page that was not counted yet (the route arrived after it was created) starts counting on
     * resume.
     */
    public static void refreshUnreadListener(RouteConfig routeConfig, Activity activity) {
        registerUnreadListener(routeConfig, activity);
    }

    public static void unregisterUnreadListener(Activity activity) {
        KfUnreadCounter counter = counters.remove(activity.hashCode());
        if (counter != null) {
            counter.cancelLoader();
        }
    }
}
