package logging;

import android.util.Log;

/**
 * The app's log: every message goes to the Android log under one tag, at the level its method
 * names.
 */
public final class Logger {

    public static final String TAG = "Logger";

    private Logger() {
    }

    public static void d(String tag, Throwable t) {
        Log.d(tag, String.valueOf(t), t);
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg, Throwable t) {
        Log.d(TAG, String.valueOf(msg), t);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String msg, Throwable t) {
        Log.i(TAG, String.valueOf(msg), t);
    }

    public static void log(String msg) {
        info(msg);
    }

    public static void log(String msg, Throwable t) {
        info(msg, t);
    }

    public static void write(String msg) {
        info(msg);
    }

    public static void write(String msg, Throwable t) {
        info(msg, t);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void logWarning(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void logError(String msg, Throwable t) {
        error(msg, t);
    }

    public static void logThrowable(String msg, Throwable t) {
        error(msg, t);
    }
}
