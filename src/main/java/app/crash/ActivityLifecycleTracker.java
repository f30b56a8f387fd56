/*
 * Keeps a list of live activities through the lifecycle callbacks: each one is added when created
 * and dropped when destroyed. Only the create and destroy callbacks do anything.
 * finishAllActivities finishes every listed activity that is not already finishing and then
 * empties the list.
 */
package app.crash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, so that the crash handler can close them all before the
 * restart.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private final List<Activity> activities = new ArrayList<>();

    public void finishAllActivities() {
        // Loops over a copy, so a removal from the list during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Empties the list at once. The onActivityDestroyed calls that follow then find nothing to
        // remove.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
