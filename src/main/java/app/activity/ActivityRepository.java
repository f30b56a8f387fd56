/*
 * Loads, caches and gates campaign settings that are fetched as JSON from a configured URL.
 * fetchActivityCms downloads an ActivityState and stores its JSON text in ChatPrefs. It drops the
 * in-memory copy only when that text changes. getActivityConfig parses the stored text lazily, and
 * validateActivity checks the app version range. Each section getter then applies its own
 * begin/end time window. The AI and pop-view getters also rate-limit through timestamps in
 * ChatPrefs. After a fetch, an AI section that passes every gate is posted through EventBusHelper
 * after a delay.
 */
package app.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.net.KidException;

import app.app.info.ConfigAccessor;
import app.chat.common.ServerTimeSync;
import app.chatui.ChatGateUtils;
import app.device.ChatPrefs;
import app.device.ChatUtils;
import app.event.EventBusHelper;
import app.home.config.VersionConfig;
import app.push.model.PushMessage;

import chat.api2.SimpleGetRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import logging.Logger;

import net.ResponseCallback;

/**
 * {
 * "data": {
 * "activity1218": {
 * "minV": "", //最低版本
 * "maxV": "",   //最高版本
 * "aiInfo": {
 * "afterDelay" :"3", //延迟多少秒自动发送消息，最少10秒
 * "kwbegintime": "", //活动开始时间
 * "kwendtime": "" //活动结束时间
 * },
 * <p>
 * "groupchatActivityInfo":{
 * "kwbegintime": "", //活动开始时间
 * "kwendtime": "" //活动结束时间
 * },
 * "msgboxActivityInfo": {
 * "kwbegintime": "",
 * "kwendtime": ""
 * },
 * <p>
 * "popViewInfo": {
 * "image": "", //图片url
 * "mintime": "24",//浮层推送时间间隔,单位小时
 * "kwbegintime": "",
 * "kwendtime": ""
 * }
 * }
 * }
 * }
 * <p>
 * 如果无活动，可以简化为 {"data": {}} 或者 {"data": {"activity1218": {} }}
 */
public class ActivityRepository {

    /**
     * Lets only one fetch run at a time; it is set under the class lock and cleared from the
     * network callbacks.
     */
    public static volatile boolean requesting;

    /**
     * Parsed form of the stored JSON; null means the next getActivityConfig call parses it again.
     * It is volatile because the network callback clears it.
     */
    public static volatile ActivityState cachedConfig;


    /**
     * A non-null result also stamps the current server time, so any further call within 24 hours
     * returns null; calling this counts as showing the dialog.
     */
    public static VersionConfig.AiInfo getAiActivity(Context context) {
        VersionConfig info = getActivityConfig(context);
        if (info == null)
            return null;
        VersionConfig.AiInfo aiInfo = info.getAiInfo();
        if (aiInfo == null)
            return null;
        if (!ChatGateUtils.isWithinTimeWindow(aiInfo.getKwbegintime(), aiInfo.getKwendtime()))
            return null;
        long time = ServerTimeSync.getCurrentTimeMillis();
        // 24*60*60*1000 = 86,400,000 ms, which still fits in an int; the gap uses server-synced
        // time, not the device clock.
        if (time - ChatPrefs.getActivityButlerTime(context) > 24 * 60 * 60 * 1000) {
            //超过24小时了，才给弹框
            ChatPrefs.setActivityButlerTime(context, time);
        } else {
            return null;
        }
        return aiInfo;
    }

    public static VersionConfig.GroupchatActivityInfo getGroupchatActivity(Context context) {
        VersionConfig info = getActivityConfig(context);
        if (info == null)
            return null;
        VersionConfig.GroupchatActivityInfo groupchatActivityInfo = info.getGroupchatActivityInfo();
        if (groupchatActivityInfo == null)
            return null;
        if (!ChatGateUtils.isWithinTimeWindow(groupchatActivityInfo.getKwbegintime(), groupchatActivityInfo.getKwendtime()))
            return null;
        return groupchatActivityInfo;
    }

    public static VersionConfig.MsgboxActivityInfo getMsgboxActivity(Context context) {
        VersionConfig info = getActivityConfig(context);
        if (info == null)
            return null;
        VersionConfig.MsgboxActivityInfo msgboxActivityInfo = info.getMsgboxActivityInfo();
        if (msgboxActivityInfo == null)
            return null;
        if (!ChatGateUtils.isWithinTimeWindow(msgboxActivityInfo.getKwbegintime(), msgboxActivityInfo.getKwendtime()))
            return null;
        return msgboxActivityInfo;
    }

    /**
     * Same rate limit as getAiActivity, but the interval comes from mintime in hours and the
     * section must carry a non-empty image.
     */
    public static VersionConfig.PopViewInfo getPopViewActivity(Context context) {
        VersionConfig info = getActivityConfig(context);
        if (info == null)
            return null;
        VersionConfig.PopViewInfo popInfo = info.getPopViewInfo();
        if (popInfo == null)
            return null;
        if (TextUtils.isEmpty(popInfo.getImage()))
            return null;
        if (!ChatGateUtils.isWithinTimeWindow(popInfo.getKwbegintime(), popInfo.getKwendtime()))
            return null;
        long time = ServerTimeSync.getCurrentTimeMillis();

        //转成毫秒
        double mintimeValue = ChatUtils.parseDouble(popInfo.getMintime()).doubleValue() * 60 * 60 * 1000d;

        if (time - ChatPrefs.getActivityPopTime(context) > mintimeValue) {
            //超过间隔时间了，才给弹框
            ChatPrefs.setActivityPopTime(context, time);
        } else {
            return null;
        }
        return popInfo;
    }


    /**
     * Returns null when no activity URL is configured, even if JSON is stored; any parse or
     * validation error is swallowed and also yields null.
     */
    public static VersionConfig getActivityConfig(Context context) {
        if (TextUtils.isEmpty(ConfigAccessor.getActivityUrl2())) {
            return null;
        }
        try {
            // If parsing yields null the cache stays empty, so each later call parses again.
            if (cachedConfig == null) {
                Logger.log("AAAACCCCC" + "重新序列活动");
                cachedConfig = JSON.parseObject(ChatPrefs.getActivityCmsInfo(context), ActivityState.class);
            }
            return validateActivity(context, cachedConfig);
        } catch (Throwable e) {
            //ignore
        }
        return null;
    }


    /**
     * Checks only the version range; time windows are left to each section getter.
     */
    public static VersionConfig validateActivity(Context context, ActivityState info) {
        if (info == null)
            return null;
        if (info.getData() == null)
            return null;
        VersionConfig activityInfo = info.getData().getActivity1218();
        if (activityInfo == null)
            return null;
        if (!ChatGateUtils.isWithinVersionRange(context, activityInfo.getMinV(), activityInfo.getMaxV()))
            return null;
        return activityInfo;
    }

    /**
     * The check and set of requesting happen inside one synchronized block, so two callers cannot
     * both start a request.
     */
    public static void fetchActivityCms(Context context) {
        String url = ConfigAccessor.getActivityUrl2();
        if (TextUtils.isEmpty(url))
            return;
        synchronized (ActivityRepository.class) {
            if (requesting) {
                Logger.log("AAAACCCCC" + " dismiss");
                return;
            } else {
                Logger.log("AAAACCCCC" + " go on");
            }
            requesting = true;
        }

        new SimpleGetRequest().request(url, new ResponseCallback<ActivityState>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(KidException kidException) {
                // Clearing the flag on failure lets the next call retry.
                requesting = false;
            }

            @Override
            public void onSuccess(ActivityState info) {
                try {
                    // The response is serialized back and compared with the stored text, so prefs
                    // are written and the cache dropped only on a real change.
                    String json = JSON.toJSONString(info);
                    if (TextUtils.equals(json, ChatPrefs.getActivityCmsInfo(context))) {
                        Logger.log("AAAACCCCC" + " not change activity cms info");
                    } else {
                        Logger.log("AAAACCCCC" + "  change activity cms info");
                        ChatPrefs.setActivityCmsInfo(context, json);
                        // The next getActivityConfig call re-parses the new JSON.
                        cachedConfig = null;
                    }
                } catch (Throwable e) {
                    try {
                        // If serializing or storing fails, the stored text and cache are wiped so
                        // old settings are not reused.
                        ChatPrefs.setActivityCmsInfo(context, "");
                        cachedConfig = null;
                    } finally {
                        // Runs the same post-fetch work as the normal path below; the return after
                        // this block keeps it from running twice.
                        requesting = false;
                        final VersionConfig.AiInfo info1 = getAiActivity(context);
                        if (info1 != null) {
                            int delay = ChatUtils.parseInt(info1.getAfterDelay());
                            // The delay has a floor of 10 seconds: afterDelay "3" waits 10 s,
                            // while "15" waits 15 s.
                            Observable.timer(delay < 10 ? 10 : delay, TimeUnit.SECONDS)
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            try {
                                                // Wraps the AI section as business content: its
                                                // contentType, its link as the business type, and
                                                // the whole section as JSON.
                                                PushMessage.BusinessContent contentObj = new PushMessage.BusinessContent();
                                                contentObj.setContentType(info1.getContentType());
                                                contentObj.setBusinessType(info1.getLink());
                                                contentObj.setContent(JSON.toJSONString(info1));
                                                EventBusHelper.register(contentObj);

                                                Logger.log("AAAACCCCC" + "  post ImResponse002.OriginalMsgContentObj");
                                            } catch (Throwable ignored) {
                                            }
                                        }
                                    });
                        }
                    }
                    return;
                }


                // Reached only when the try block finished without throwing.
                requesting = false;
                // getAiActivity stamps the time, so however many fetches succeed, this post fires
                // at most once per 24 hours.
                final VersionConfig.AiInfo info1 = getAiActivity(context);
                if (info1 == null)
                    return;
                int delay = ChatUtils.parseInt(info1.getAfterDelay());
                Observable.timer(delay < 10 ? 10 : delay, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                try {
                                    PushMessage.BusinessContent contentObj = new PushMessage.BusinessContent();
                                    contentObj.setContentType(info1.getContentType());
                                    contentObj.setBusinessType(info1.getLink());
                                    contentObj.setContent(JSON.toJSONString(info1));
                                    EventBusHelper.register(contentObj);
                                    Logger.log("AAAACCCCC" + "  post ImResponse002.OriginalMsgContentObj");
                                } catch (Throwable ignored) {
                                }
                            }
                        });
            }
        });
    }


}
