package logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The IM's debug log: each line goes to the system log and is kept in memory, where the monitor
 * screen shows them.
 */
public final class ImLog {

    public static final String TAG = "ImLog";

    public static final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

    private ImLog() {
    }

    public static void debug(String msg, Throwable t) {
        Log.d(TAG, String.valueOf(msg), t);
        logs.add(String.valueOf(msg));
    }
}
