/*
 * Default methods delegate to StatusBarDefaults, so implementers override only the mode or the
 * setter they need.
 */
package app.base;

import android.app.Activity;

public interface StatusBarHost {

    /**
     * 返回给定上下文的状态栏模式
     */
    @StatusBarMode
    default int getStatusBarMode() { return StatusBarDefaults.getStatusBarMode(this); }

    /**
     * Activity 状态栏模式设置
     */
    default void setStatusBar(Activity activity, int mode) { StatusBarDefaults.setStatusBar(this, activity, mode); }
}
