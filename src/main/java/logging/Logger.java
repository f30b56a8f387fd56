package logging;

import android.util.Log;
import android.view.KeyEvent;

/**
 * The app's log: every message goes to the Android log under one tag, at the level its method
 * names.
 */
public final class Logger {

    public static final String TAG = "Logger";

    private Logger() {
    }

    /**
     * What a scan gun (a keyboard that types a code and then ENTER) delivers to a screen.
     */
    public interface KeyListener {
        void onSearchInput(String content);

        default void onLogMessage(String message) {
        }
    }

    private KeyListener keyListener;
    private final StringBuilder keys = new StringBuilder();

    /**
     * An instance collects the keys of a scan gun for the listener.
     */
    public Logger(KeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * Printable keys are collected; ENTER hands the collected code to onSearchInput and starts
     * over.
     */
    public void handleKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            String content = keys.toString();
            keys.setLength(0);
            keyListener.onSearchInput(content);
            return;
        }
        int c = event == null ? 0 : event.getUnicodeChar();
        if (c > 0) {
            keys.append((char) c);
        }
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
