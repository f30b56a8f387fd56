package rq;

import android.app.Activity;
import android.content.Intent;

/**
 * Tells the launcher screen whether this launch is only the app being brought back from the
 * launcher icon while it already runs.
 */
public class LaunchChecker {

    /**
     * True (and the screen is finished) when the launcher screen is not the root of its task and
     * was opened from the launcher icon: the running app just comes to the front.
     */
    public static boolean shouldSkip(Activity activity) {
        Intent intent = activity.getIntent();
        if (!activity.isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(intent.getAction())) {
            activity.finish();
            return true;
        }
        return false;
    }
}
