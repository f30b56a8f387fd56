/*
 * Applies the controller's own mode through its own setter, so overrides of either take effect.
 * The conditional form does nothing when a content fragment is present.
 */
package app.base;

import android.app.Activity;

/**
 * 状态栏生命周期助手
 */
public final class StatusBarDelegate {

    public static void applyStatusBarIfNeeded(StatusBarController controller, Activity activity, boolean hasContentFragment) {
        if (!hasContentFragment) {
            controller.setStatusBar(activity, controller.getStatusBarMode());
        }
    }

    public static void applyStatusBarDefault(StatusBarController controller, Activity activity) {
        controller.setStatusBar(activity, controller.getStatusBarMode());
    }
}
