/*
 * Static logging front end. Each level method returns at once when its enabled flag is false.
 * Otherwise it builds a tag from the caller's stack frame through formatTag and sends the tag,
 * message and throwable to the installed printer, or to android.util.Log when no printer is set.
 * The flags, tagPrefix and printer are public static state shared by every caller, so changing
 * them affects all logging in the process; each call reads printer only once.
 */
package app.log;

import android.text.TextUtils;
import android.util.Log;

public class AppLog {

    /**
     * Joined to every tag with a colon when non-empty; a null or empty prefix leaves tags bare.
     */
    public static String tagPrefix = "";

    /**
     * Per-level switches checked first in each method, so a disabled level skips both the stack
     * lookup and the tag formatting.
     */
    public static boolean debugEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean verboseEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean wtfEnabled = true;

    /**
     * Pluggable sink for formatted lines; when printer holds an instance, the level methods call
     * it instead of android.util.Log.
     */
    public static interface LogPrinter {
        void debug(String tag, String msg);

        void error(String tag, String msg, Throwable tr);

        void info(String tag, String msg);

        void info2(String tag, String msg);

        void info(String tag, String msg, Throwable tr);

        void verbose(String tag, String msg);

        void info2(String tag, String msg, Throwable tr);

        void verbose(String tag, Throwable tr);

        void warn(String tag, String msg);

        void warn(String tag, Throwable tr);

        void warn(String tag, String msg, Throwable tr);

        void error(String tag, String msg);

        void debug(String tag, String msg, Throwable tr);

        void debug2(String tag, String msg, Throwable tr);
    }

    /**
     * Null means every level method falls back to android.util.Log.
     */
    public static LogPrinter printer;

    public static void debug(String msg) {
        if (!debugEnabled) {
            return;
        }
        StackTraceElement ste = CallerStack.getCallerStackTraceElement();
        String tag = formatTag(ste);
        // Copied to a local once so the null check and the call see the same object, even if
        // another thread replaces printer in between.
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.debug(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void debug(String msg, Throwable tr) {
        if (!debugEnabled) {
            return;
        }
        StackTraceElement ste = CallerStack.getCallerStackTraceElement();
        String tag = formatTag(ste);
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.debug(tag, msg, tr);
        } else {
            Log.d(tag, msg, tr);
        }
    }

    public static void error(String msg) {
        if (!errorEnabled) {
            return;
        }
        StackTraceElement ste = CallerStack.getCallerStackTraceElement();
        String tag = formatTag(ste);
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void error(String msg, Throwable tr) {
        if (!errorEnabled) {
            return;
        }
        StackTraceElement ste = CallerStack.getCallerStackTraceElement();
        String tag = formatTag(ste);
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.error(tag, msg, tr);
        } else {
            Log.e(tag, msg, tr);
        }
    }

    public static String formatTag(StackTraceElement element) {
        String fullClassName = element.getClassName();
        String callerClassName = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        int lineNumber = element.getLineNumber();
        String methodName = element.getMethodName();

        String MSG_PATTERN = "%s.%s(L:%d)";
        String tag = String.format(MSG_PATTERN, callerClassName, methodName, lineNumber);
        return !TextUtils.isEmpty(tagPrefix) ? (tagPrefix + ":" + tag) : tag;
    }

    public static void info(String msg) {
        if (!infoEnabled) {
            return;
        }
        StackTraceElement ste = CallerStack.getCallerStackTraceElement();
        String tag = formatTag(ste);
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            // A set printer gets this one-argument info call through info2, not through info.
            logPrinter.info2(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void info(String msg, Throwable tr) {
        if (!infoEnabled) {
            return;
        }
        StackTraceElement ste = CallerStack.getCallerStackTraceElement();
        String tag = formatTag(ste);
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.info(tag, msg, tr);
        } else {
            Log.i(tag, msg, tr);
        }
    }

    public static void verbose(String msg) {
        if (!verboseEnabled) {
            return;
        }
        StackTraceElement ste = CallerStack.getCallerStackTraceElement();
        String tag = formatTag(ste);
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.verbose(tag, msg);
        } else {
            Log.v(tag, msg);
        }
    }

    public static void verbose(String msg, Throwable tr) {
        if (!verboseEnabled) {
            return;
        }
        StackTraceElement ste = CallerStack.getCallerStackTraceElement();
        String tag = formatTag(ste);
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.error(tag, msg, tr);
        } else {
            Log.v(tag, msg, tr);
        }
    }

    public static void warn(String msg) {
        if (!warnEnabled) {
            return;
        }
        StackTraceElement ste = CallerStack.getCallerStackTraceElement();
        String tag = formatTag(ste);
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.warn(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void warn(String msg, Throwable tr) {
        if (!warnEnabled) {
            return;
        }
        StackTraceElement ste = CallerStack.getCallerStackTraceElement();
        String tag = formatTag(ste);
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.warn(tag, msg, tr);
        } else {
            Log.w(tag, msg, tr);
        }
    }

    /**
     * Throwable-only variant: the tag still comes from the caller's frame, and without a printer
     * Log.w logs only the throwable.
     */
    public static void warn(Throwable tr) {
        if (!warnEnabled) {
            return;
        }
        StackTraceElement ste = CallerStack.getCallerStackTraceElement();
        String tag = formatTag(ste);
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.warn(tag, tr);
        } else {
            Log.w(tag, tr);
        }
    }
}
