/*
 * Holds the default behaviour behind StatusBarHost. The mode is MODE_DEFAULT, and setting applies
 * light or dark mode through StatusBarUtils, changing nothing for a null activity. The host
 * argument is not read.
 */
package app.base;

import android.app.Activity;

import statusbar.StatusBarUtils;

public final class StatusBarDefaults {

    /**
     * 默认模式，不修改状态栏
     */
    @StatusBarMode
    public static int getStatusBarMode(StatusBarHost host) {
        return StatusBarMode.MODE_DEFAULT;
    }

    /**
     * 状态栏模式设置
     *
     * @param activity 当前Activity
     */
    public static void setStatusBar(StatusBarHost host, Activity activity, @StatusBarMode int mode) {
        if (activity == null) {
            return;
        }
        // MODE_DEFAULT and any unlisted value fall through and leave the status bar untouched.
        switch (mode) {
            case StatusBarMode.MODE_LIGHT:
                StatusBarUtils.setLightMode(activity);
                break;
            case StatusBarMode.MODE_DARK:
                StatusBarUtils.setDarkMode(activity);
                break;
            case StatusBarMode.MODE_DEFAULT:
            default:
                break;
        }
    }
}
