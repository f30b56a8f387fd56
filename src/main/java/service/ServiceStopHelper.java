/*
 * Stops each service declared in this app's manifest whose class is a KidImBaseService. It reads
 * the package's service list and loads each class by name to test it.
 */
package service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.quarinex.kidim.base.bridge.open.KidImBaseService;

/**
 * Stops the IM's socket service when the app leaves the foreground: every service the manifest
 * declares that is a KidImBaseService.
 */
public class ServiceStopHelper {

    public static void stopService(Context context) {
        if (context == null) {
            return;
        }
        // Any exception, such as a declared class that cannot be loaded, ends the whole loop
        // silently, so the services listed after it are not stopped.
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) {
                return;
            }
            for (ServiceInfo s : info.services) {
                Class<?> c = Class.forName(s.name);
                // isAssignableFrom matches subclasses at any depth, not only direct ones.
                if (KidImBaseService.class.isAssignableFrom(c)) {
                    context.stopService(new Intent(context, c));
                }
            }
        } catch (Exception ignored) {
        }
    }
}
