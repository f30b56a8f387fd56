package app.notify;

/**
 * A pushed notice that can be shown as a notification; data is what the tap carries.
 */
public interface Notifiable {

    Notification toNotification(String data);
}
