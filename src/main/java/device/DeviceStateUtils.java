package device;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import java.util.List;

public class DeviceStateUtils {
    /**
     * 判断设备是否处于锁屏状态
     * @param context the context
     * @return true: 已经锁屏, false: 未锁屏
     */
    public static boolean isKeyguardLocked2(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.isKeyguardLocked();
    }

    /**
     * 判断屏幕(系统)是否处于运行状态
     * @param context the context
     * @return true: 正常显示, false: 黑屏
     */
    public static boolean isScreenOn2(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    /**
     * 判断指定程序包名在设备上是否处于活动状态
     * @param context the context
     * @param pkgName the pkgName
     * @return true: 指定包名处于活动状态, false: 指定包名未处于活动状态
     */
    public static boolean isPackageOnTop(Context context, String pkgName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(manager == null) return false;
        List<ActivityManager.RunningTaskInfo> runningTask = manager.getRunningTasks(1);
        return runningTask.size() > 0 && pkgName.equals(runningTask.get(0).topActivity.getPackageName());
    }
}
