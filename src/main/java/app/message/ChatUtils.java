/*
 * Static helpers for chat messages: date and send-status normalization, keys and temporary ids,
 * conversation titles and URLs chosen by scene type, the heartbeat interval, and checks on which
 * activity is on top. Scene-dependent helpers first map sceneType through
 * DirectRouteHelper.resolveDirectRoute and branch on the route code, and sometimes on the raw
 * sceneType as well. The top-activity checks read the first task from ActivityManager, using app
 * tasks on Lollipop and later and running tasks before it.
 */
package app.message;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatMsg;

import message.ChatMessage;

import app.chat.helper2.AppConfigHelper;
import app.chat.helper2.DirectRouteHelper;
import app.chat.common.ServerTimeSync;
import app.chat5.ChatManager;
import app.settings.SocketHeartBeatConfig;
import app.util.ChatTitleUtils;
import app.util.DateFormatUtils;
import app.util.Md5Utils;
import appinfo.VersionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

public class ChatUtils {

    public static void normalizeDate(ChatMessage msg) {
        ensureLatestDate(msg, null);
    }

    /**
     * Raises msg's date to exist's date when msg is earlier and never lowers it; for example msg
     * 1000 with exist 1500 becomes 1500, while msg 2000 stays 2000. With exist null the comparison
     * is against msg itself, so the date is left as it is.
     */
    public static void ensureLatestDate(ChatMessage msg, ChatMessage exist) {

        long latest = msg.getDate();

        if(exist != null){
            latest = exist.getDate();
        }

        if (msg.getDate() < latest) {
            msg.setDate(latest);
        }
    }

    /**
     * Only pending messages (status 0) are checked, against server-synced time. For example now
     * 100000 and date 30000 gives 70000 ms, which exceeds 60000 and sets status 2, whereas a gap
     * of exactly 60000 does not.
     */
    public static void markSendFailedIfStale(ChatMessage msg) {
        if (msg.getMsgSendStatus() == 0) {
            long now = ServerTimeSync.getCurrentTimeMillis();
            long msgDate = msg.getDate();
            if (now - msgDate > 60 * 1000) {
                //超过60秒表示发送消息超时
                msg.setMsgSendStatus(2);
            }
        }
    }

    /**
     * Joins thread and id with a dash, so thread t1 and id 5 give t1-5; a null part becomes the
     * text null.
     */
    public static String buildKey(ChatMessage msg) {
        return msg.getThread() + "-" + msg.getId();
    }

    /**
     * A null context yields two spaces instead of a title. Route 10C selects the dedicated string
     * resource, and any other route, a missing scene type or an exception during resolution falls
     * back to the default title.
     */
    public static String getTitle(Context context, ChatMsg chatMsg){

        if(context == null){
            return "  ";
        }

        try {

            if(chatMsg != null
                    && !TextUtils.isEmpty(chatMsg.sceneType)) {
                String route = DirectRouteHelper.resolveDirectRoute(chatMsg.sceneType);
                if(TextUtils.equals(route, "10C")) {
                    return context.getString(R.string.im_kftitle_tmapp);
                }
            }
        } catch (Throwable ex) {
        }
        return ChatTitleUtils.getDefaultTitle(context);
    }

    /**
     * With a scene type present, route 15C returns appTitle and every other route returns
     * defaultTitle, even if that is null. Only a missing scene type or an exception reaches
     * ChatTitleUtils.
     */
    public static String getTitleByType(Context context, ChatMsg chatMsg, String defaultTitle, String appTitle, String smallTitle) {

        if(context == null){
            return "  ";
        }

        try {

            if(chatMsg != null
                    && !TextUtils.isEmpty(chatMsg.sceneType)) {
                String route = DirectRouteHelper.resolveDirectRoute(chatMsg.sceneType);
                if(TextUtils.equals(route, "15C")){
                    return  appTitle;
                }else{
                    return defaultTitle;
                }
            }
        } catch (Throwable ignored) {
        }

        return ChatTitleUtils.getDefaultTitle(context);
    }

    public static boolean isChatForeground(Context context){

        // An active session reported by ChatManager counts as foreground, whatever activity is on
        // top.
        if(ChatManager.getInstance().isOnChatSession()){
            return true;
        }

        if(VersionUtils.isAtLeastLollipop()){
            List<ActivityManager.AppTask> tasks = ((ActivityManager) context.getSystemService(Context
                    .ACTIVITY_SERVICE)).getAppTasks();
            ComponentName top = null;
            if (tasks != null && tasks.size() > 0) {
                top = tasks.get(0).getTaskInfo().topActivity;
            }
        }else{
            List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(Context
                    .ACTIVITY_SERVICE)).getRunningTasks(1);
            ComponentName top = null;
            if (tasks != null && tasks.size() > 0) {
                top = tasks.get(0).topActivity;
            }
        }

        return false;
    }

    /**
     * Loads the top activity's class by name and returns true if it is any listed class or a
     * subclass of one. A null list, no task or a class that cannot be loaded gives false.
     */
    public static boolean isTopActivityIn(Context context, List<Class> sources) {
        ComponentName top = null;
        if(VersionUtils.isAtLeastLollipop()){
            List<ActivityManager.AppTask> tasks = ((ActivityManager) context.getSystemService(Context
                    .ACTIVITY_SERVICE)).getAppTasks();
            if (tasks != null && tasks.size() > 0) {
                top = tasks.get(0).getTaskInfo().topActivity;
            }
        }else{
            List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(Context
                    .ACTIVITY_SERVICE)).getRunningTasks(1);
            if (tasks != null && tasks.size() > 0) {
                top = tasks.get(0).topActivity;
            }
        }

        if (top != null) {
            String className = top.getClassName();

            if (sources != null) {
                try {
                    for (Class source : sources) {
                        if (source.isAssignableFrom(Class.forName(className))) {
                            return true;
                        }
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;

    }

    /**
     * Single-class form of isTopActivityIn with the same lookup; source must be non-null.
     */
    public static boolean isTopActivityOf(Context context, Class source) {
        ComponentName top = null;
        if(VersionUtils.isAtLeastLollipop()){
            List<ActivityManager.AppTask> tasks = ((ActivityManager) context.getSystemService(Context
                    .ACTIVITY_SERVICE)).getAppTasks();
            if (tasks != null && tasks.size() > 0) {
                top = tasks.get(0).getTaskInfo().topActivity;
            }
        }else{
            List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(Context
                    .ACTIVITY_SERVICE)).getRunningTasks(1);
            if (tasks != null && tasks.size() > 0) {
                top = tasks.get(0).topActivity;
            }
        }

        if (top != null) {
            String className = top.getClassName();

            try {
                return source.isAssignableFrom(Class.forName(className));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Compares the package of the first running task's top activity with this app's package; an
     * empty list or any exception from the lookup gives false.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn;
        try {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            if (runningTaskInfos == null || runningTaskInfos.size() <= 0) {
                return false;
            }
            cn = runningTaskInfos.get(0).topActivity;
        } catch (Exception e) {
            return false;
        }
        return context.getPackageName().equals(cn.getPackageName());
    }

    /**
     * Returns an empty string when msg or its sceneType is missing. Otherwise a first pass picks a
     * conversation URL that uses the URL-encoded thread as business key, and a second pass
     * supplies a list URL only if the first pass left the result empty.
     */
    public static String buildConversationUrl(ChatMsg msg) {

        String url = "";
        if (msg != null
                && !TextUtils.isEmpty(msg.sceneType)) {

            String route = DirectRouteHelper.resolveDirectRoute(msg.sceneType);
            String turl;
            // The catch is needed only because the exception is checked, since UTF-8 support is
            // guaranteed by the platform.
            try {
                turl = URLEncoder.encode(msg.thread, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                turl = null;
                e.printStackTrace();
            }

            // Raw scene type 15 is tested before the route, so it opens a group chat even if its
            // route is 10B. Scene types 10 and 18 not routed to 10B add the target user, and any
            // other scene not routed to 10B gets the generic conversation URL.
            if (TextUtils.equals(msg.sceneType, "15")) {
                //进入群聊
                url = "https://api.app.example?cmd=imgroup&businesskey=" + turl;
            } else if (TextUtils.equals(route, "10B")) {
                //10B 不进入会话，下方改用消息盒子地址
            } else if (TextUtils.equals(msg.sceneType, "10")) {
                url = "https://api.app.example?cmd=b2bimktalk&businesskey=" + turl + "&targetId=" + msg.targetUserID;
            } else if (TextUtils.equals(msg.sceneType, "18")) {
                url = "https://api.app.example?cmd=noticonversation&businesskey=" + turl + "&userid=" + msg.targetUserID + "&scenetype=" + msg.sceneType;
            } else {
                //其它业务对话
                url = "https://api.app.example?cmd=imconversation&businesskey=" + turl + "&userid=" + msg.targetUserID + "&scenetype=" + msg.sceneType;
            }
        }

        // Only the 10B route leaves the first pass empty, and here it maps to the service message
        // box.
        if (TextUtils.isEmpty(url)) {
            if (msg != null
                    && !TextUtils.isEmpty(msg.sceneType)) {
                String route = DirectRouteHelper.resolveDirectRoute(msg.sceneType);
                if(TextUtils.equals(route, "10B")) {
                    //客服消息会话列表=消息盒子
                    url = "https://api.app.example?cmd=imkfsmsgbox";
                }else if(TextUtils.equals(msg.sceneType, "10")) {
                    url = "https://api.app.example?cmd=immsgbox";
                }else{
                    //其它业务消息会话列表
                    url = "https://api.app.example?cmd=imconversationlist";
                }
            }
        }

        return url;
    }

    /**
     * The name is the formatted server time, then the Md5Utils.md5 digest of the local URL, then
     * _tmp, so the same file at different formatted times gets different names.
     */
    public static String buildTmpNameFor(String localUrl) {
        String md5 = Md5Utils.md5(localUrl);
        String mid = DateFormatUtils.formatTimestamp(ServerTimeSync.getCurrentTimeMillis()) + md5;

        return mid + getTmpSuffix();
    }

    public static String getTmpSuffix() {
        return "_tmp";
    }

    public static String newTmpId() {
        // A UUID's 36 characters lose their 4 dashes, leaving 32 hex digits, and _tmp brings the
        // id to 36 characters.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "") + getTmpSuffix();
        return uuid;
    }

    public static String toTmpName(String url) {
        return url + getTmpSuffix();
    }

    /**
     * Defaults to 60 when there is no config or no value. A parse or lookup failure gives 10, and
     * any value below 10 is raised to 10; for example 5 gives 10 and 30 gives 30.
     */
    public static int getHeartbeatInterval() {
        int val;
        try {
            SocketHeartBeatConfig config = AppConfigHelper.getSocketConfig();
            val = 60;
            if (config != null) {
                String heartbeat = config.getSocketHeartBeatLowTimeInterval();
                if(!TextUtils.isEmpty(heartbeat)) {
                    val = Integer.parseInt(heartbeat);
                }
            }
        } catch (Throwable e) {
            val = 10;
        }
        return val < 10 ? 10 : val;
    }

    /**
     * False when msg or its sceneType is missing. Route 10B uses the chat-session check, and any
     * other route uses the top-activity check against sources.
     */
    public static boolean isNotOnChatScreen(Context context, ChatMsg msg, List<Class> sources) {

        boolean notOnChatScreen = false;

        if(msg != null
                && !TextUtils.isEmpty(msg.sceneType)) {
            String route = DirectRouteHelper.resolveDirectRoute(msg.sceneType);
            if (TextUtils.equals(route, "10B")) {
                notOnChatScreen = !isChatForeground(context);
            } else {
                notOnChatScreen = !isTopActivityIn(context, sources);
            }
        }

        return notOnChatScreen;
    }

}
