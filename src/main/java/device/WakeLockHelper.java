package device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public class WakeLockHelper {
    public volatile static PowerManager.WakeLock wakeLock;

    public WakeLockHelper() {}

    public static class InstanceHolder {
        public static WakeLockHelper INSTANCE = new WakeLockHelper();
    }

    public static WakeLockHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Acquires or releases a wake lock that keeps the screen on (dimmed).
     * @param context the context
     * @param enable true to acquire the wake lock, false to release it
     */
    @SuppressLint("InvalidWakeLockTag")
    public void setWakeLockHeld(Context context, boolean enable) {
        if(wakeLock == null){
            synchronized (InstanceHolder.class) {
                if (wakeLock == null) {
                    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "lsScreenWakeLock");
                }
            }
        }
        if(enable) {
            if(!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else {
            if(wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
