package app.app.state;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.quarinex.common.event.IMUnreadEvent;

import java.util.HashMap;
import java.util.Map;

import app.chat2.KfUnreadCounter;
import app.event.EventBusHelper;
import app.model.KfPageConfig;

/**
 * Counts the unread chat messages on each page that shows them (the page config's classes and
 * its target page), keyed by the activity's hashCode, and posts the count as IMUnreadEvent each
 * time the stored sessions change.
 */
public class UnreadMonitor {

    public static final Map<Integer, KfUnreadCounter> counters = new HashMap<>();

    /**
     * Only FragmentActivities that are (or extend) one of the config's pages are counted.
     */
    public static boolean isMonitoredPage(KfPageConfig config, Activity activity) {
        if (config == null || !(activity instanceof FragmentActivity)) {
            return false;
        }
        Class target = config.getTargetClass();
        if (target != null && target.isAssignableFrom(activity.getClass())) {
            return true;
        }
        if (config.getClassList() != null) {
            for (Class c : config.getClassList()) {
                if (c != null && c.isAssignableFrom(activity.getClass())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void register(KfPageConfig config, Activity activity) {
        if (!isMonitoredPage(config, activity) || counters.containsKey(activity.hashCode())) {
            return;
        }
        startCounter(activity);
    }

    /**
     * A page created before the config arrived starts counting when it resumes.
     */
    public static void refresh(KfPageConfig config, Activity activity) {
        register(config, activity);
    }

    /**
     * Counts again on this page (a pull to refresh of the message tab); unreadKey names the
     * count the host shows.
     */
    public static void refresh(String unreadKey, Activity activity) {
        recount(activity);
    }

    /**
     * Counts again after the message tabs of appCode were reloaded.
     */
    public static void reload(String appCode, Activity activity, Object tabs) {
        recount(activity);
    }

    public static void unregister(Activity activity) {
        if (activity == null) {
            return;
        }
        KfUnreadCounter counter = counters.remove(activity.hashCode());
        if (counter != null) {
            counter.cancelLoader();
        }
    }

    private static void recount(Activity activity) {
        if (activity instanceof FragmentActivity && counters.containsKey(activity.hashCode())) {
            unregister(activity);
            startCounter(activity);
        }
    }

    private static void startCounter(Activity activity) {
        KfUnreadCounter counter = KfUnreadCounter.create().attach((FragmentActivity) activity);
        counters.put(activity.hashCode(), counter);
        counter.loadUnreadCount(new KfUnreadCounter.KfUnreadListener() {
            @Override
            public void onUnreadCountChanged(int count) {
                EventBusHelper.register(new IMUnreadEvent(0, count));
            }
        });
    }
}
