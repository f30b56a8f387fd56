package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app between background and foreground for the chat: each return to the foreground
 * runs onForeground, which the IM socket sets to sign in again when it is not signed in.
 */
public class AppStateListener implements Application.ActivityLifecycleCallbacks {

    public static volatile Runnable onForeground;

    public int startedCount;

    @Override
    public void onActivityStarted(Activity activity) {
        Runnable hook = onForeground;
        if (startedCount == 0 && hook != null) {
            hook.run();
        }
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
