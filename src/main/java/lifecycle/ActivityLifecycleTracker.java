/*
 * A static count goes up in onActivityStarted and down in onActivityStopped, and isForeground
 * reports whether any activity is between those two calls; the other callbacks change nothing.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of the main process, so the app knows whether it is in the
 * foreground.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public static int startedCount;

    public static boolean isForeground() {
        // Example: A starts (1), B starts over it (2), A stops (1), so the app is still in the
        // foreground; when B stops the count is 0 and this returns false.
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop with no counted start would otherwise push the count below zero.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
