package sr;

import android.app.Activity;

import statusbar.StatusBarManager;

/**
 * Lets a page draw under a transparent status bar.
 */
public class StatusBarUtils {

    public static void setStatusBarTran(Activity activity) {
        StatusBarManager.setStatusBarTran(activity);
    }
}
