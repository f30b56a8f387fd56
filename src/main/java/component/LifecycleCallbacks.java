/*
 * Tracks activities as weak references, so the record does not keep a destroyed activity in
 * memory. Creation appends an activity, destruction removes it, and each resume makes that
 * activity the top one. The callbacks run only once this instance is registered with the
 * Application; init() empties both the list and the top.
 */
package component;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of live activities and the one on top. init() starts the record afresh.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final List<WeakReference<Activity>> activities = new ArrayList<>();
    public WeakReference<Activity> topActivity;

    public void init() {
        activities.clear();
        topActivity = null;
    }

    public Activity getTopActivity() {
        return topActivity != null ? topActivity.get() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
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
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked. It also drops entries whose activity has already been collected.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
        // Clears the top only when the destroyed activity is the one on top, so a newer resumed
        // activity stays.
        if (getTopActivity() == activity) {
            topActivity = null;
        }
    }
}
