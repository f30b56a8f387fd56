package app.base;

import android.app.Activity;

/**
 * Modes come from StatusBarMode. setStatusBar applies one to an activity.
 */
public interface StatusBarHost {

    /**
     * 返回给定上下文的状态栏模式
     */
    @StatusBarMode
    int getStatusBarMode();

    /**
     * Activity 状态栏模式设置
     */
    void setStatusBar(Activity activity, int mode);
}
