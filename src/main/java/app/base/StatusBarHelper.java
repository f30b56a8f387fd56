/*
 * Applies the host's own status-bar mode to an activity through its setter.
 */
package app.base;

import android.app.Activity;

/**
 * 状态栏生命周期助手
 */
public final class StatusBarHelper {

    public static void applyStatusBar(ActivityStatusBar statusBar, Activity activity) {
        statusBar.setStatusBar(activity, statusBar.getStatusBarMode());
    }
}
