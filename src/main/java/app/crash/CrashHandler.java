/*
 * Installs itself as the process-wide uncaught exception handler and tracks activities through
 * lifecycle callbacks. On a crash it shows a toast on a helper thread, waits two seconds,
 * optionally schedules a relaunch of the launcher activity one second later through AlarmManager,
 * finishes tracked activities and kills the process. init must be called with the Application
 * first, since nothing is installed before that and both the toast and restartApp use that field.
 */
package app.crash;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import util.ToastUtils;

/**
 * 异常处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    // 默认的UncaughtException处理类
    public Thread.UncaughtExceptionHandler defaultHandler;

    // CrashHandler实例
    public static CrashHandler instance;

    public ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();

    // 程序的Application对象
    public Application application;

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // Double-checked locking creates the single instance lazily on the first call.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public boolean restartEnabled;

    public void init(Application application) {
        // Plain init never schedules a relaunch.
        this.initWithRestart(application, false);
    }

    /**
     * 初始化
     */
    public void initWithRestart(Application application, boolean enable) {
        restartEnabled = enable;
        register(application);
    }

    private void register(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(tracker);
        Thread.setDefaultUncaughtExceptionHandler(this);
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        // showCrashToast returns false only for a null throwable, the only case handed to
        // defaultHandler when one is set.
        if (!showCrashToast(ex)) {
            if (defaultHandler != null) {
                // 如果用户没有处理则让默认的异常处理器来处理
                defaultHandler.uncaughtException(thread, ex);
                return;
            }
        }
        ex.printStackTrace();
        // The two-second pause gives the toast thread time to display before the process is
        // killed.
        try {
            // 如果自己处理了异常，则不会弹出错误对话框，则需要手动退出app
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            restartApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tracker.finishAllActivities();
        // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        android.os.Process.killProcess(android.os.Process.myPid());
        // Exit status 10 is reached only if killProcess has not already ended the process.
        System.exit(10);
    }

    private boolean showCrashToast(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Toasts need a Looper, so a fresh thread prepares one and loops rather than relying on
        // the crashed thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                ToastUtils.show(CrashHandler.this.application, "程序出现异常，即将重新启动！");
                Looper.loop();
            }
        }).start();
        return true;
    }

    private void restartApp() throws Exception {
        if (!restartEnabled) {
            return;
        }
        Intent intent = null;
        AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        String className = getLaunchClassName(application);
        intent = new Intent();
        intent.setClassName(application.getPackageName(), className);
        // NEW_TASK is required to start an activity from the Application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent restartIntent = PendingIntent.getActivity(application, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        if (mgr != null) {
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
        }

    }

    private String getLaunchClassName(Context context) throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName componentName = null;
        if (intent != null) {
            componentName = intent.getComponent();
        }
        // Returns the launcher activity's class name, or null when the package has no launch
        // intent or component.
        return componentName != null ? componentName.getClassName() : null;
    }
}
