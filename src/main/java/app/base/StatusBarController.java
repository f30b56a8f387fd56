package app.base;

import android.app.Activity;

/**
 * 状态栏生命周期控制接口
 */
public interface StatusBarController extends StatusBarHost {

    /**
     * 仅执行 setStatusBar(activity, getStatusBarMode())
     */
    void setStatusBarForActivity(Activity activity);

    /**
     * hasContentFragment 为 true 时跳过状态栏设置
     */
    void setStatusBarWithFlag(Activity activity, boolean hasContentFragment);
}
