/*
 * Starts or stops the service by action name within the configured package; turning it on while it
 * is already running stops it first, so it restarts.
 */
package app.jaldalia;

import android.content.Context;
import android.content.Intent;

import appconfig.AppConfig;
import service.ServiceUtils;

public class JaldaLiaServiceHelper {

    public static void toggleService(Context context,boolean isOn){
        Intent i = new Intent();
        i.setAction("com.quarinex.jaldalia.service.JaldaLiaService");
        i.setPackage(AppConfig.getValue("BASE_APPLICATIONID"));
        if (isOn) {
            if (ServiceUtils.isServiceRunning(context, "com.quarinex.jaldalia.service.JaldaLiaService")) {
                context.stopService(i);
            }
            context.startService(i);
        } else {
            context.stopService(i);
        }
    }
}
