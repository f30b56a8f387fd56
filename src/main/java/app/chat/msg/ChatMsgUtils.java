/*
 * Helpers around chat messages. They move dates forward, mark stale unsent messages as timed out,
 * pick titles and router links from a message's scene type, and read which activity is on top to
 * decide whether a notification is needed. They also make temporary ids and paths with a shared
 * "_tmp" suffix, which ChatMsgFactory uses for packet ids. shouldNotify builds on the top-activity
 * checks: isChatOnTop for resolved type "10B" and isTopActivityIn for every other message.
 */
package app.chat.msg;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import app.app.info.ChatTypeResolver;
import app.app.info.ConfigAccessor;
import app.chat.ChatSdk;
import app.chat.common.ServerTimeSync;
import app.config5.SocketHeartBeatConfig;
import app.device.AppNameUtils;
import app.device.DateFormatter;
import app.device.HashUtils;
import app.device.PlatformUtils;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfb.activity.KfChatActivity;
import com.quarinex.kidim.msg.model.ChatMsg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

import message.ChatMessage;

public class ChatMsgUtils {

    public static void syncDate(ChatMessage msg) {
        syncDateWith(msg, null);
    }

    /**
     * Raises msg's date to other's date when other is later and never lowers it. With a null
     * other, the comparison is against msg's own date, so nothing changes.
     */
    public static void syncDateWith(ChatMessage msg, ChatMessage other) {
        long maxDate = msg.getDate();
        if (other != null) {
            maxDate = other.getDate();
        }
        if (msg.getDate() < maxDate) {
            msg.setDate(maxDate);
        }
    }

    /**
     * Only messages still in status 0 change. Given a server time of 100000 and a message date of
     * 30000, the 70000 ms gap exceeds 60000, so the status becomes 2.
     */
    public static void markSendTimeout(ChatMessage msg) {
        if (msg.getMsgSendStatus() == 0 && (ServerTimeSync.getCurrentTimeMillis() - msg.getDate() > 60 * 1000)) {
            msg.setMsgSendStatus(2);
        }
    }

    /**
     * Joins thread and id with a dash: thread "t1" and id 42 give "t1-42".
     */
    public static String getThreadKey(ChatMessage chatMessage) {
        return chatMessage.getThread() + "-" + chatMessage.getId();
    }

    /**
     * A null context gives two spaces. A sceneType resolving to "10C" gives the string resource.
     * Every other case, including a null message or any exception while resolving, falls back to
     * the app name.
     */
    public static String getKfTitle(Context context, ChatMsg msg) {
        if (context == null) {
            return "  ";
        }
        try {
            if (msg != null && !TextUtils.isEmpty((msg.sceneType))) {
                String kfType = ChatTypeResolver.resolveChatType(msg.sceneType);
                if (TextUtils.equals(kfType, "10C")) {
                    return context.getString(R.string.im_kftitle_tmapp);
                }
            }
        } catch (Throwable ignored) {
        }
        return AppNameUtils.getAppName(context);
    }

    /**
     * Once sceneType is non-empty, a resolved "15C" returns group and any other resolved value
     * returns personal. A null message, empty sceneType or exception falls through to the app
     * name.
     */
    public static String getTitle(Context context, ChatMsg msg, String personal, String group, String common) {
        if (context == null) {
            return "  ";
        }
        try {
            if (msg != null && !TextUtils.isEmpty((msg.sceneType))) {
                String kfType = ChatTypeResolver.resolveChatType(msg.sceneType);
                if (TextUtils.equals(kfType, "15C")) {
                    return group;
                } else {
                    return personal;
                }
            }
        } catch (Throwable ignored) {
        }
        return AppNameUtils.getAppName(context);
    }

    /**
     * 聊天界面是否在最前面
     *
     * @param context 上下文
     * @return true：是，false：不是
     */
    public static boolean isChatOnTop(Context context) {
        // The SDK's own session flag short-circuits the check, so the activity-stack query runs
        // only when no chat session is flagged.
        if (ChatSdk.getInstance().isOnChatSession()) {
            return true;
        }
        ComponentName info = null;
        // Reads the top activity of the first app task where app tasks are supported, and
        // otherwise of the first running task.
        if (PlatformUtils.supportsAppTasks()) {
            List<ActivityManager.AppTask> appTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks();
            if (appTasks != null && appTasks.size() > 0) {
                info = appTasks.get(0).getTaskInfo().topActivity;
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            if (taskInfo != null && taskInfo.size() > 0) {
                info = taskInfo.get(0).topActivity;
            }
        }
        if (info != null) {
            String name = info.getClassName();
            try {
                // Subclasses of KfChatActivity count as the chat screen. A class name that cannot
                // be loaded is logged and yields false.
                return KfChatActivity.class.isAssignableFrom(Class.forName(name));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;

    }

    /**
     * True when the top activity is the same as, or a subclass of, any class in targetAcs. A null
     * or empty list, no top activity, or a name that fails to load all yield false.
     */
    public static boolean isTopActivityIn(Context context, List<Class> targetAcs) {
        ComponentName info = null;
        if (PlatformUtils.supportsAppTasks()) {
            List<ActivityManager.AppTask> appTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks();
            if (appTasks != null && appTasks.size() > 0) {
                info = appTasks.get(0).getTaskInfo().topActivity;
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            if (taskInfo != null && taskInfo.size() > 0) {
                info = taskInfo.get(0).topActivity;
            }
        }
        if (info != null) {
            String name = info.getClassName();
            try {
                if (targetAcs != null) {
                    for (Class ac : targetAcs) {
                        if (ac.isAssignableFrom(Class.forName(name))) {
                            return true;
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 指定界面是否在最前面
     *
     * @param context 上下文
     * @return true：是，false：不是
     */
    public static boolean isTopActivityOf(Context context, Class targetAc) {
        ComponentName info = null;
        if (PlatformUtils.supportsAppTasks()) {
            List<ActivityManager.AppTask> appTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks();
            if (appTasks != null && appTasks.size() > 0) {
                info = appTasks.get(0).getTaskInfo().topActivity;
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            if (taskInfo != null && taskInfo.size() > 0) {
                info = taskInfo.get(0).topActivity;
            }
        }
        if (info != null) {
            String name = info.getClassName();
            try {
                return targetAc.isAssignableFrom(Class.forName(name));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;

    }

    /**
     * Compares the package of the first running task's top activity with this app's package. An
     * exception from the task query yields false.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean result = false;
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList;
        try {
            runningTaskInfoList = am.getRunningTasks(1);
        } catch (Exception e) {
            return result;
        }
        if (runningTaskInfoList != null && runningTaskInfoList.size() > 0) {
            String mPackageName = runningTaskInfoList.get(0).topActivity.getPackageName();
            result = context.getPackageName().equals(mPackageName);
        }
        return result;
    }

    /**
     * Returns "" for a null message or empty sceneType. The thread is URL-encoded as UTF-8 before
     * it is put into the link.
     */
    public static String buildConversationUrl(ChatMsg msg) {
        String link = "";
        if (msg != null && !TextUtils.isEmpty(msg.sceneType)) {
            String chatType = ChatTypeResolver.resolveChatType(msg.sceneType);
            String url = null;
            try {
                url = URLEncoder.encode(msg.thread, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The raw sceneType "15" is checked before the resolved type, so it gets the group
            // link even if it would resolve to "10B".
            if (TextUtils.equals(msg.sceneType, "15")) {
                link = "https://api.router.example?cmd=imgroup&businesskey=" + url;
            } else if (TextUtils.equals(chatType, "10B")) {
                // 客服会话使用下方的消息盒子链接
            } else if (TextUtils.equals(msg.sceneType, "10")) {
                link = "https://api.router.example?cmd=imktalk&businesskey=" + url + "&targetId=" + msg.targetUserID;
            } else if (TextUtils.equals(msg.sceneType, "18")) {
                link = "https://api.router.example?cmd=noticonversation&businesskey=" + url + "&userid=" + msg.targetUserID
                        + "&scenetype=" + msg.sceneType;
            } else {
                link = "https://api.router.example?cmd=imconversation&businesskey=" + url + "&userid=" + msg.targetUserID
                        + "&scenetype=" + msg.sceneType;
            }
        }
        // The first block leaves link empty for a resolved type of "10B"; this block then gives it
        // the customer-service message-box link.
        if (TextUtils.isEmpty(link) && msg != null && !TextUtils.isEmpty(msg.sceneType)) {
            if (TextUtils.equals(ChatTypeResolver.resolveChatType(msg.sceneType), "10B")) {
                link = "https://api.router.example?cmd=imkfsmsgbox";
            } else if (TextUtils.equals(msg.sceneType, "10")) {
                link = "https://api.router.example?cmd=immsgbox";
            } else {
                link = "https://api.router.example?cmd=imconversationlist";
            }
        }
        return link;
    }

    // 未配置时为60，读取出错时为10，最小为10
    public static int getHeartbeatInterval() {
        // A value of "5" parses to 5 and is raised to 10. A value of "90" stays 90. An unparsable
        // value such as "abc" throws, and the catch sets 10.
        int interval = 10;
        try {
            SocketHeartBeatConfig socketConfig = ConfigAccessor.getSocketConfig();
            interval = 60;
            if (socketConfig != null) {
                String time = socketConfig.getSocketHeartBeatLowTimeInterval();
                if (!TextUtils.isEmpty(time)) {
                    interval = Integer.parseInt(time);
                }
            }
        } catch (Throwable ignored) {
            interval = 10;
        }
        return interval < 10 ? 10 : interval;
    }

    /**
     * Day string of the current server time, then the MD5 of origin, then "_tmp". The same origin
     * on the same day always gives the same path.
     */
    public static String newTmpPath(String origin) {
        String md5 = HashUtils.md5Uri(origin);
        String day = DateFormatter.formatDay(ServerTimeSync.getCurrentTimeMillis());
        return day + md5 + getTmpSuffix();
    }

    /**
     * A random UUID with its hyphens removed (32 hex characters) plus "_tmp". ChatMsgFactory uses
     * it as a temporary packet id.
     */
    public static String newTmpId() {
        return UUID.randomUUID().toString().replaceAll("-", "") + getTmpSuffix();
    }

    public static String toTmpName(String name) {
        return name + getTmpSuffix();
    }

    public static String getTmpSuffix() {
        return "_tmp";
    }

    /**
     * Messages without a scene type never notify. For resolved type "10B", notification depends
     * only on whether a chat screen is on top. For all other types, it is suppressed when the top
     * activity belongs to ignoredTops.
     */
    public static boolean shouldNotify(Context context, ChatMsg msg, List<Class> ignoredTops) {
        // 1. 没有SceneType的消息不处理
        if (msg == null || TextUtils.isEmpty(msg.sceneType)) {
            return false;
        }

        // 2.有SceneType，但是客服消息的特殊情况
        String scene = ChatTypeResolver.resolveChatType(msg.sceneType);
        if (TextUtils.equals(scene, "10B")) {
            return !isChatOnTop(context); // 客服消息不再聊天页面
        }

        // 3.其他消息判断
        return !isTopActivityIn(context, ignoredTops);
    }

}
