package logging;

import android.util.Log;

/**
 * The IM module's log.
 */
public final class KwLog {

    public static final String TAG = "KwLog";

    /**
     * Whether the IM module runs with its debug output.
     */
    public static boolean debug = false;

    private KwLog() {
    }

    public static void log(String msg, Throwable t) {
        Log.i(TAG, String.valueOf(msg), t);
    }
}
