package app.base;

import android.app.Activity;

/**
 * Activity 状态栏接口定义
 */
public interface ActivityStatusBar extends StatusBarHost {
    /**
     * 根据模式应用状态栏
     */
    default void applyStatusBarStyle(Activity activity) { StatusBarHelper.applyStatusBar(this, activity); }
}
