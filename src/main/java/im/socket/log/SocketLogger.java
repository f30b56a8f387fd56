/*
 * Keeps an in-memory list of recent log lines, newest first and capped near 200 entries. log
 * builds one line from the time of day, the current network type, the message and the stack trace,
 * then hands it to the synchronized addToList. A failure while logging is printed to standard
 * output and swallowed, so callers never see an exception from here.
 */
package im.socket.log;

import android.text.TextUtils;
import android.util.Log;

import app.chat5.ChatManager;
import app.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日志记录器
 **/
public class SocketLogger {
    public static String logPrefix = "KSL_IM ";
    /**
     * Null until the first addToList call creates it. Index 0 always holds the newest line.
     */
    public static List<String> recentLogs;
    public static String logFileName = "imkidsocket.log";//默认值

    /**
     * 保存日志的最大值:2M
     **/
    public static final int MAX_LOG_BYTES = 2 * 1024 * 1024;

    /**
     * 添加消息日志到缓存（将会在最上面）
     */
    public static synchronized void addToList(String msg) {
        try {
            if (recentLogs == null) {
                recentLogs = new ArrayList<>();
            }

            // The cap is checked before the insert, so the list tops out at 201. At 200 entries
            // nothing is removed and the add makes 201. At 201 one entry is dropped and the add
            // brings it back to 201.
            int maxCacheItems = 200;
            if (recentLogs.size() > maxCacheItems) {
                // Drops the last, and so the oldest, entry.
                recentLogs.remove(recentLogs.size() - 1);
            }

            recentLogs.add(0, msg);//始终在队列最上面
        } catch (Throwable e) {
            System.out.println("KSL:addLogToList异常 !");
            System.out.println(e);
        }
    }

    public static void log(String msg, Throwable throwable) {
        try {
            StringBuilder sb = new StringBuilder();
            long time = System.currentTimeMillis();
            //时间戳
            sb.append(formatTime(time));

            // The network type is read through ChatManager's context. A failure here falls into
            // the catch below and the line is lost.
            String net = NetworkUtil.getNetworkType(ChatManager.getInstance().getContext());
            if (TextUtils.isEmpty(net)) {
                net = "无";
            }
            sb.append(" net:").append(net);
            sb.append(" msg:").append(msg);
            // Android's Log.getStackTraceString gives an empty string for a null throwable, so the
            // error field is then blank.
            sb.append(" error:").append(Log.getStackTraceString(throwable));
            // The result looks like "<HH:mm:ss> net:<type> msg:<msg> error:<trace>".
            addToList(sb.toString());
        } catch (Throwable e) {
            System.out.println(logPrefix + ":LOG4J异常 !");
            System.out.println(e);
        }
    }


    /**
     * A new formatter is made for each call because SimpleDateFormat is not thread-safe and log is
     * not synchronized. Only the time of day is kept, and a formatting failure yields "".
     */
    public static String formatTime(long time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            return sdf.format(new java.util.Date(time));
        } catch (Exception err) {
            return "";
        }
    }

}
