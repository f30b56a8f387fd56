package page;

import android.os.SystemClock;

/**
 * Notes when a top-level page last became visible to the user.
 */
public final class PageVisibleHelper {

    public static long lastVisibleTime;

    private PageVisibleHelper() {
    }

    public static void onPageVisible() {
        lastVisibleTime = SystemClock.elapsedRealtime();
    }
}
