package app.url2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import statusbar.StatusBarHelper;

/**
 * The screen setup the Kotlin base screens share: status bar colour, the title bar under a
 * transparent status bar, and the portrait lock.
 */
public class ScreenSetup {

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarHelper.setStatusBarColor(activity, color, 0);
    }

    public static void setScreenPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * A light title bar (dark status bar icons) painted with the given background.
     */
    public static void styleLightTitleBar(Activity activity, View titleBar, int backgroundRes, boolean lightMode) {
        StatusBarHelper.setStatusBar(activity, titleBar, backgroundRes, lightMode);
    }

    public static void styleTitleBar(Activity activity, View titleBar, int backgroundRes, boolean lightMode) {
        StatusBarHelper.setStatusBar(activity, titleBar, backgroundRes, lightMode);
    }
}
