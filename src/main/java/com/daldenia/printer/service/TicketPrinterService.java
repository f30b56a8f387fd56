/*
 * Started Android service that keeps ticket printing in the foreground under a persistent
 * notification. It shuts the print service down when it ends or the session ends. onCreate
 * subscribes to the event bus and builds the notification. onStartCommand fetches the
 * TicketPrintService instance, posts the notification and enters the foreground. onDestroy shuts
 * printing down, unsubscribes and removes the notification. Logout and cancel-login events also
 * shut printing down.
 */
package com.daldenia.printer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.ticketprint.TicketPrintService;

import com.quarinex.common.event.LSAppExitEvent;
import com.quarinex.component.eventbus.CancelLoginEvent;
import com.quarinex.component.eventbus.LogoutEvent;
import com.daldenia.printer.R;
import com.daldenia.printer.activity.TicketPrinterActivity;

import env.EnvironmentProvider;

import app.event.EventBusHelper;

public class TicketPrinterService extends Service {
    /**
     * Used as the notification id and, as the string "1001", as the channel id. The channel and
     * the builder must use the same string.
     */
    public static final int NOTIFICATION_ID = 1001;
    public NotificationManager notificationManager;
    public Notification notification;
    /**
     * Null until the first onStartCommand, which is why stopPrinting checks it.
     */
    public TicketPrintService printer;

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; any bind request that reaches this method throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusHelper.register(this);
        createNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Order matters: stop the printer, stop receiving events, leave the foreground, then
        // cancel the notification. notificationManager is cleared last because cancel still uses
        // it.
        stopPrinting();
        EventBusHelper.unregister(this);
        stopForeground(true);
        notificationManager.cancel(NOTIFICATION_ID);
        notificationManager = null;
    }

    private void createNotification() {
        Intent intent = new Intent(getApplicationContext(), TicketPrinterActivity.class);
        // SINGLE_TOP reuses the activity if it is already on top instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code 0.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. On older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(NOTIFICATION_ID),"打印服务",NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notification = new NotificationCompat.Builder(this, String.valueOf(NOTIFICATION_ID))
                .setSmallIcon(R.mipmap.icon_lsgc_push)
                .setContentText("点击查看")
                .setContentTitle(EnvironmentProvider.getAppName() + "打印服务")
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(mPendingIntent)
                .setOngoing(true)
                .build();
        // Adds FLAG_NO_CLEAR on top of the ongoing flag, so clearing all notifications leaves this
        // one.
        notification.flags = Notification.FLAG_NO_CLEAR;
    }

    /**
     * Logging out stops printing but leaves the service and its notification running.
     */
    public void onEventMainThread(LogoutEvent event){
        stopPrinting();
    }

    public void onEventMainThread(LSAppExitEvent event){

    }

    public void onEventMainThread(CancelLoginEvent event){
        stopPrinting();
    }

    private void stopPrinting(){
        if (printer != null) {
            printer.shutdown();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Fetched on each start command, so the field is only set once the service has been
        // started.
        printer = TicketPrintService.getInstance();
        notificationManager.notify(NOTIFICATION_ID, notification);
        // Uses the notification built in onCreate, so onCreate must already have run.
        startForeground(NOTIFICATION_ID,notification);
        return super.onStartCommand(intent, flags, startId);
    }
}
