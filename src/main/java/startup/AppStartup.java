/*
 * Starts app components at launch: startImService first sets up the launch SDK with the main
 * activity class, then starts the IM service. Any failure in that sequence is logged rather than
 * thrown.
 */
package startup;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.quarinex.shell.communication.im.KWAppIMService;

import solvatro.LaunchSdkInitializer;

import logging.Logger;

public class AppStartup {

    /**
     * 启动app后初始化主页
     */
    public static void setupMainActivity(Application application) {
        Class<?> targetClass = null;
        try {
            targetClass = Class.forName("com.quarinex.main.main.activity.MainActivity");
        } catch (ClassNotFoundException e) {
            // On a missing class, targetClass stays null and is still passed on to initialize
            // below.
            e.printStackTrace();
        }
        LaunchSdkInitializer.initialize(application, targetClass);
    }

    /**
     * 启动Im service
     */
    public static void startImService(Application application) {
        try {
            // Runs before the service starts, so the SDK is set up first.
            AppStartup.setupMainActivity(application);
            Intent intent = new Intent(application.getApplicationContext(), KWAppIMService.class);
            // From Android O (API 26), the foreground-service call is used, since that release
            // limits background service starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                application.startForegroundService(intent);
            } else {
                application.getApplicationContext().startService(intent);
            }
        } catch (Throwable e) {
            Logger.d("initImService异常", e);
        }
    }
}
