/*
 * Keeps a newest-first list of log lines in memory and forwards each line, with a prefix, to
 * Logger.
 */
package app.log2;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class LogBuffer {

    public static String tagPrefix = "KSL_PUSH ";
    public static List<String> logList;

    public static synchronized void addLog(String content) {
        try {
            if (logList == null) {
                logList = new ArrayList<>();
            }
            // The oldest entry is dropped only once the size is over 200, so the list holds at
            // most 201 entries.
            if (logList.size() > 200) {
                logList.remove(logList.size() - 1);
            }
            logList.add(0, content);
        } catch (Throwable tr) {
            System.out.println("KSL:addLogToList异常 !");
            System.out.println(tr);
        }

    }

    public static void log(String msg) {
        logThrowable(msg, null);
    }

    public static void logThrowable(String msg, Throwable tr) {
        try {

            // A null message goes into the list as null; it becomes an empty string only for
            // Logger.
            addLog(msg);

            if (msg == null) {
                msg = "";
            }
            Logger.log(tagPrefix + msg, tr);
        } catch (Throwable th) {
        }
    }

}
