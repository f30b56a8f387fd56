/*
 * Shows one push message as a system notification. send reads the app context from AppContext and
 * returns silently when the context, the message or the notification manager is missing. It then
 * builds the notification and posts it under notifyId. Posting again with the same notifyId
 * replaces the earlier notification instead of adding a new one.
 */
package sender;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.quarinex.shell.AppContext;
import pushmodel.PushNotification;

/**
 * Posts a PushNotification under the given id; a tap opens its jump URL.
 */
public class PushSender {

    public static final String CHANNEL_ID = "kwim_push";

    /**
     * A shared instance; the class holds no per-instance state, so every caller can use this one.
     */
    public static final PushSender instance = new PushSender();

    public void send(PushNotification notification, int notifyId) {
        Context context = AppContext.getInstance();
        if (context == null || notification == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification must name a channel. Creating the channel again with
            // the same id on each send keeps the settings the user gave it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(notification.getTitle())
                .setContentText(notification.getPushContent())
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true);
        // Without a jump URL no content intent is set, so tapping the notification opens nothing.
        if (!TextUtils.isEmpty(notification.getJumpUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getJumpUrl()));
            // Restricts the VIEW intent to activities of this app's own package.
            intent.setPackage(context.getPackageName());
            // notifyId also serves as the PendingIntent request code. Android 12 and later require
            // the mutability flag to be given.
            builder.setContentIntent(PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(notifyId, builder.build());
    }
}
