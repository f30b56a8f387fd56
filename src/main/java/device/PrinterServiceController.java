/*
 * Starts or stops the printer service together with the screen wake lock and the ticket print
 * singleton.
 */
package device;

import android.content.Context;
import android.content.Intent;

import app.ticketprint.TicketPrintService;
import appconfig.AppConfig;

public class PrinterServiceController {

    /**
     * 启停打印服务
     * @param context the context
     * @param enable true to start, false to stop
     */
    public static void setPrinterServiceRunning(Context context, boolean enable) {
        // The wake lock is switched first, so it is held while printing runs and released when
        // printing stops.
        WakeLockHelper.getInstance().setWakeLockHeld(context, enable);
        Intent printIntent = new Intent();
        printIntent.setAction("com.daldenia.printer.printerService");
        printIntent.setPackage(AppConfig.getString("BASE_APPLICATIONID"));
        // On start, the service comes up before auto printing resumes. On stop, the print
        // singleton shuts down before the service is stopped.
        if(enable) {
            context.startService(printIntent);
            TicketPrintService.getInstance().resumeAutoPrint();
        } else {
            TicketPrintService.getInstance().shutdown();
            context.stopService(printIntent);
        }
    }
}
