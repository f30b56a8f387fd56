package app.im.notify;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Decides whether the IM socket may reconnect now: only with a network, and only while the app is
 * in the foreground unless reconnecting in the background is allowed.
 */
public class NotifyHelper {

    public Context context;

    public NotifyHelper(Context context) {
        this.context = context;
    }

    public boolean check(boolean foreground, boolean allowBackground, boolean debug) {
        boolean connected = isNetworkConnected();
        boolean result = connected && (foreground || allowBackground);
        if (debug) {
            Log.d("NotifyHelper", "reconnect check: network " + connected + ", foreground " + foreground + " -> " + result);
        }
        return result;
    }

    public boolean isNetworkConnected() {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
