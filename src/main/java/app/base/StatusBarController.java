package app.base;

import android.app.Activity;

/**
 * 状态栏生命周期控制接口
 */
public interface StatusBarController extends StatusBarHost {

    /**
     * 仅执行 setStatusBar(activity, getStatusBarMode())
     */
    default void setStatusBarForActivity(Activity activity) { StatusBarDelegate.applyStatusBarDefault(this, activity); }

    /**
     * hasContentFragment 为 true 时跳过状态栏设置
     */
    default void setStatusBarWithFlag(Activity activity, boolean hasContentFragment) { StatusBarDelegate.applyStatusBarIfNeeded(this, activity, hasContentFragment); }
}
