/*
 * Opens a screen through an implicit intent action when the given text exactly equals a fixed
 * token; any other text, including null, does nothing.
 */
package app.chat.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * @desc: 描述：当命中特定词条时，拉起监控界面
 */
public class MonitorLauncher {
    public static final String MONITOR_TOKEN = "###@943174289###";

    public static void showMonitorIfMatched(Context context, CharSequence content) {
        // Any failure here is swallowed, for example when no activity handles the action.
        try {
            if (TextUtils.equals(content, MONITOR_TOKEN)) {
                Intent intent = new Intent();
                intent.setAction("com.quarinex.elbevia.monitor");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            // ignore
        }
    }
}
