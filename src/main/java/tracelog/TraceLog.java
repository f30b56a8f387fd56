package tracelog;

import android.util.Log;

/**
 * Trace lines of the IM's set-up steps: a message, with the failure when there is one.
 */
public class TraceLog {

    public static final String TAG = "TraceLog";

    public static void log(String message, Throwable e) {
        if (e == null) {
            Log.i(TAG, String.valueOf(message));
        } else {
            Log.e(TAG, String.valueOf(message), e);
        }
    }
}
