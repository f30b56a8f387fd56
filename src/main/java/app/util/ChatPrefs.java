/*
 * Stores chat settings, timestamps, guide flags and cached JSON in the default SharedPreferences,
 * reached through one lazily created static instance. Every accessor goes through getPreferences,
 * which on first use also records the channel string that becomes the key suffix for the global
 * config URL. Many keys append the value of ChatManager.getInstance().getUserId() or
 * getChatParams().getUserId(), so each such value keeps its own entries, and they are read back
 * only while that value is unchanged. Some writers use commit, which writes synchronously on the
 * calling thread; others use apply, which queues the write in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import app.device.ChannelUtil;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.chat.model.PhraseBook;
import app.chat5.ChatManager;
import logging.Logger;

public class ChatPrefs {

    /**
     * Used by every method; null until the first getPreferences call, after which that same
     * instance is returned whatever Context is passed.
     */
    public static SharedPreferences preferences;
    /**
     * Channel string read once, together with preferences; it stays null until getPreferences has
     * run, so key builders must call that first.
     */
    public static String configSuffix;

    /**
     * Later calls ignore their Context argument because the cached instance is returned as is.
     */
    public final static SharedPreferences getPreferences(Context context) {
        if (null == preferences) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            configSuffix = ChannelUtil.getChannel(context);
        }
        return preferences;
    }

    /**
     * Returns null, not an empty string, when the key is absent, unlike getStringOrEmpty.
     */
    public final static String getPrefString(String key, Context context) {
        return getPreferences(context).getString(key, null);
    }

    public static final void setGlobalConfigUrl(Context context, String url) {
        // configSuffix is set only inside the first getPreferences call, so it is called here
        // before the key is built for the channel to be part of the key.
        getPreferences(context);
        // Written with commit, so the value is on disk before the method returns.
        savePrefNow(context, "bbkf_global_config_url_" + configSuffix, url);
    }

    /**
     * Reads the key written by setGlobalConfigUrl and returns null if nothing was saved under the
     * current channel suffix.
     */
    public static final String getGlobalConfigUrl(Context context) {
        // If configSuffix were still null here, the concatenation would yield a key ending in the
        // text null rather than the channel.
        getPreferences(context);
        return getPrefString("bbkf_global_config_url_" + configSuffix, context);
    }

    public static final String getOutHomeListLastRequestTime() {
        // The key is the fixed prefix plus the userId from the chat params, so each userId keeps
        // its own timestamp; null when it was never set.
        String out_home_list_last_request_time = getPrefString("bbkf_OutHomeListLastRequestTime" + ChatManager.getInstance().getChatParams().getUserId(),
                ChatManager.getInstance().getContext());
        return out_home_list_last_request_time;
    }

    public static final void setOutHomeListLastRequestTime(String msgTime) {
        Logger.log("cllllllllllllll:设置时间戳:" + ChatManager.getInstance().getChatParams().getUserId() + " msgTime:" + msgTime);
        // Committed synchronously, using the same key construction as
        // getOutHomeListLastRequestTime.
        savePrefNow(ChatManager.getInstance().getContext(), "bbkf_OutHomeListLastRequestTime" + ChatManager.getInstance().getChatParams().getUserId(), msgTime);
    }

    /**
     * 设置音频的播放模式
     *
     * @param mode 播放模式
     */
    public static final void setAudioMode(int mode) {
        SharedPreferences preferences = getPreferences(ChatManager.getInstance().getContext());
        // commit blocks until the mode is written, so an immediate getAudioMode sees it.
        preferences.edit().putInt("bbkf_audio_mode", mode).commit();
    }

    /**
     * 获取当前播放的模式
     *
     * @return 播放模式，默认为0
     */
    public static final int getAudioMode() {
        SharedPreferences preferences = getPreferences(ChatManager.getInstance().getContext());
        // Returns 0 when no mode has been saved.
        return preferences.getInt("bbkf_audio_mode", 0);
    }

    /**
     * 保存时间差值
     *
     * @param offset 差值
     */
    public static final void setDifOffsetTime(long offset) {
        SharedPreferences preferences = getPreferences(ChatManager.getInstance().getContext());
        // Written with commit, so the offset is on disk before returning.
        preferences.edit().putLong("bbkf_time_dif_offset", offset).commit();
    }

    public static final long getDifOffsetTime() {
        SharedPreferences preferences = getPreferences(ChatManager.getInstance().getContext());
        // Returns 0 when no offset has been saved.
        return preferences.getLong("bbkf_time_dif_offset", 0);
    }

    public static final void setPrefString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        // apply queues an asynchronous write; if it throws, commit writes the same edit
        // synchronously instead.
        try {
            editor.apply();
        } catch (Exception e) {
            editor.commit();
        }
    }

    public static final String getStringOrEmpty(Context context, String key) {
        SharedPreferences prefs = getPreferences(context);
        // Any exception from the read, such as the ClassCastException raised when the key holds a
        // non-string value, yields an empty string.
        try {
            return prefs.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    // 持久化提交
    public static final void savePrefNow(Context context, String key, String value) {
        // commit writes synchronously on the calling thread; its success flag is not returned to
        // the caller.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void setSocketMonitor(Context context, String port) {
        savePrefNow(context, "bbkf_socket_monitor", port);
    }

    public static String getSocketMonitor(Context context) {
        // Empty string when nothing was saved.
        return getPreferences(context).getString("bbkf_socket_monitor", "");
    }

    public static void setKfEvaluateEvent(Context context, String event) {
        // The getter reads this exact key spelling, so both must change together.
        getPreferences(context).edit().putString("bbkf_kf_evalute_event", event).commit();
    }

    public static String getKfEvaluateEvent(Context context) {
        return getPreferences(context).getString("bbkf_kf_evalute_event", "");
    }

    public static void setKfEvaluateMessage(Context context, String message) {
        getPreferences(context).edit().putString("bbkf_kf_evalute_message", message).commit();
    }

    public static String getKfEvaluateMessage(Context context) {
        return getPreferences(context).getString("bbkf_kf_evalute_message", "");
    }

    //保存关闭推送设置的时间
    public static synchronized void setClosePushSettingTime(Context context, long time) {
        // apply writes in the background; isClosePushExpired reads the same key.
        getPreferences(context).edit().putLong("bbkf_close_push_setting_time", time).apply();
    }

    // 距上次关闭推送设置是否已超过15天
    public static synchronized boolean isClosePushExpired(Context context) {
        // Defaults to 0 when never saved, so the elapsed time equals the current epoch time and
        // the method returns true.
        long aLong = getPreferences(context).getLong("bbkf_close_push_setting_time", 0);
        long lastTime = System.currentTimeMillis() - aLong;
        // Fifteen days is 1,296,000,000 ms, and the L suffix makes the product a long. Saved at T
        // and checked at T plus 16 days gives 1,382,400,000, which is above the limit, so true;
        // exactly 15 days is not greater, so false.
        if (lastTime > 15 * 24 * 60 * 60 * 1000L) {
            return true;
        }
        return false;
    }

    //保存部门列表json信息
    public static synchronized void setDepartList(Context context, String json) {
        getPreferences(context).edit().putString("bbkf_depart_list", json).apply();
    }

    //获取部门列表json信息
    public static synchronized String getDepartList(Context context) {
        // Returns null when no list has been cached.
        return getPreferences(context).getString("bbkf_depart_list", null);
    }

    //保存部门详情json信息
    public static synchronized void setDepartDetail(Context context, String type, String json) {
        // Each type gets its own key by appending it to the prefix with no separator, e.g. type 3
        // gives bbkf_depart_detail3.
        getPreferences(context).edit().putString("bbkf_depart_detail" + type, json).apply();
    }

    //获取部门详情json信息
    public static synchronized String getDepartDetail(Context context, String type) {
        return getPreferences(context).getString("bbkf_depart_detail" + type, null);
    }


    //保存活动相关的层数据
    public static void setActivityCmsInfo(Context context, final String data) {
        getPreferences(context).edit().putString("bbkf_activity_cms_info", data).apply();
    }

    //读取活动相关的层数据
    public static String getActivityCmsInfo(Context context) {
        // Empty string when nothing was saved.
        return getPreferences(context).getString("bbkf_activity_cms_info", "");
    }

    //保存活动弹窗的频控时间戳
    public static void setActivityPopTime(Context context, long time) {
        getPreferences(context).edit().putLong("bbkf_activity_pop_time", time).apply();
    }

    //读取活动弹窗的频控时间戳
    public static long getActivityPopTime(Context context) {
        // Returns 0 when no pop time has been stored.
        return getPreferences(context).getLong("bbkf_activity_pop_time", 0l);
    }

    //管家入口频控
    public static long getActivityButlerTime(Context context) {
        // Returns 0 when never stored.
        return getPreferences(context).getLong("bbkf_activity_butler_time", 0);
    }

    public static void setActivityButlerTime(Context context, long time) {
        getPreferences(context).edit().putLong("bbkf_activity_butler_time", time).apply();
    }


    public static String getRightFoundStatus(Context context,String type) {
        // The key is the prefix, then the getUserId value, then type; empty string when absent.
        return getPreferences(context).getString("bbkf_right_found_status" + ChatManager.getInstance().getUserId() + type, "");
    }

    public static void setRightFoundStatus(Context context,String type, String date) {
        // Uses commit, unlike the neighbouring flag setters, which use apply.
        getPreferences(context).edit().putString("bbkf_right_found_status" + ChatManager.getInstance().getUserId()+type, date).commit();
    }

    public static boolean isGuideGroupChatAtConsultant(Context context) {
        // False until set for the current getUserId value.
        return getPreferences(context).getBoolean("bbkf_guide_group_chat_at_consultant" + ChatManager.getInstance().getUserId(), false);
    }

    public static void setGuideGroupChatAtConsultant(Context context, boolean isFirst) {
        getPreferences(context).edit().putBoolean("bbkf_guide_group_chat_at_consultant" + ChatManager.getInstance().getUserId(), isFirst).apply();
    }

    public static boolean isGuideGroupChatAtConsultantWithPlus(Context context) {
        return getPreferences(context).getBoolean("bbkf_guide_group_chat_at_consultant_with_plus" + ChatManager.getInstance().getUserId(), false);
    }

    public static void setGuideGroupChatAtConsultantWithPlus(Context context, boolean isFirst) {
        getPreferences(context).edit().putBoolean("bbkf_guide_group_chat_at_consultant_with_plus" + ChatManager.getInstance().getUserId(), isFirst).apply();
    }

    public static boolean isGroupChatGuide(Context context) {
        return getPreferences(context).getBoolean("bbkf_group_chat_guide" + ChatManager.getInstance().getUserId(), false);
    }

    public static void setGroupChatGuide(Context context, boolean isFirstChatInGroupChat) {
        getPreferences(context).edit().putBoolean("bbkf_group_chat_guide" + ChatManager.getInstance().getUserId(), isFirstChatInGroupChat).apply();
    }

    public static boolean isParentingConsultantGuide(Context context) {
        // Unlike the other guide flags, this key has no getUserId suffix, so one value is used
        // whatever getUserId returns.
        return getPreferences(context).getBoolean("bbkf_parentingconsultant_guide", false);
    }

    public static void setParentingConsultantGuide(Context context, boolean isFirstChatInParentingConsultant) {
        getPreferences(context).edit().putBoolean("bbkf_parentingconsultant_guide", isFirstChatInParentingConsultant).apply();
    }

    public static void setConsultantNewFansTime(Context subSampleApp, String time) {
        // subSampleApp is only the Context used to reach preferences.
        getPreferences(subSampleApp).edit().putString("bbkf_consultant_new_fans_time" + ChatManager.getInstance().getUserId(), time).apply();
    }

    public static String getConsultantNewFansTime(Context subSampleApp) {
        return getPreferences(subSampleApp).getString("bbkf_consultant_new_fans_time" + ChatManager.getInstance().getUserId(), "");
    }

    public static void addFirstOpenGroupChat(Context context, String target) {
        // Read-modify-write: loads the current list, appends to it and stores the whole list back
        // as a JSON array.
        List<String> firstOpenGroupChat = getFirstOpenGroupChats(context);
        // A missing, empty or unparseable stored value all come back as null, so in each case a
        // fresh list replaces it.
        if (null == firstOpenGroupChat) {
            firstOpenGroupChat = new ArrayList<>();
        }
        // There is no duplicate check, so adding g1 twice stores ["g1","g1"].
        firstOpenGroupChat.add(target);
        // Serialization failures are swallowed, which leaves the earlier stored value in place.
        try {
            getPreferences(context).edit().putString("bbkf_frist_open_group_chat" + ChatManager.getInstance().getUserId(), JSON.toJSONString(firstOpenGroupChat)).apply();
        } catch (Exception e) {

        }

    }

    public static void removeFirstOpenGroupChat(Context context, String gid) {
        // Null or empty gid returns without touching storage.
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        List<String> firstOpenGroupChat = getFirstOpenGroupChats(context);
        // With no stored list, or an empty one, nothing is written.
        if (null != firstOpenGroupChat && !firstOpenGroupChat.isEmpty()) {
            if (firstOpenGroupChat.contains(gid)) {
                // Only the first equal entry is removed before the loop exits, so from ["g1","g1"]
                // one g1 remains and containsFirstOpenGroupChat still returns true.
                for (String gs : firstOpenGroupChat) {
                    if (TextUtils.equals(gs, gid)) {
                        firstOpenGroupChat.remove(gs);
                        break;
                    }
                }
            }
            // The list is written back even when gid was not in it.
            try {
                getPreferences(context).edit().putString("bbkf_frist_open_group_chat" + ChatManager.getInstance().getUserId(), JSON.toJSONString(firstOpenGroupChat)).apply();
            } catch (Exception e) {

            }
        }
    }

    public static boolean containsFirstOpenGroupChat(Context context, String gid) {
        List<String> firstOpenGroupChat = getFirstOpenGroupChats(context);
        if (null != firstOpenGroupChat && !firstOpenGroupChat.isEmpty()) {
            // Matching uses String equality on each stored entry.
            return firstOpenGroupChat.contains(gid);
        }
        return false;
    }

    public static List<String> getFirstOpenGroupChats(Context context) {
        // Same per-getUserId key that add and remove write.
        String json = getPreferences(context).getString("bbkf_frist_open_group_chat" + ChatManager.getInstance().getUserId(), null);
        // Missing and empty stored values both return null.
        if (!TextUtils.isEmpty(json)) {
            try {
                List<String> list = JSON.parseArray(json, String.class);
                return list;
            } catch (Exception e) {
                // Malformed JSON returns null instead of throwing.
                return null;
            }
        }
        return null;
    }

    public static void setGuideCoupon(Context context, boolean isFirst) {
        getPreferences(context).edit().putBoolean("bbkf_guide_coupon" + ChatManager.getInstance().getUserId(), isFirst).apply();
    }

    public static boolean isGuideCoupon(Context context) {
        return getPreferences(context).getBoolean("bbkf_guide_coupon" + ChatManager.getInstance().getUserId(), false);
    }

    public static boolean isGuideGroupSettingSharePage(Context context) {
        return getPreferences(context).getBoolean("bbkf_guide_group_setting_share_page" + ChatManager.getInstance().getUserId(), false);
    }

    public static void setGuideGroupSettingSharePage(Context context, boolean isFirst) {
        getPreferences(context).edit().putBoolean("bbkf_guide_group_setting_share_page" + ChatManager.getInstance().getUserId(), isFirst).apply();
    }

    public static boolean isGuideGroupSettingGoodsPage(Context context) {
        return getPreferences(context).getBoolean("bbkf_guide_group_setting_goods_page" + ChatManager.getInstance().getUserId(), false);
    }

    public static void setGuideGroupSettingGoodsPage(Context context, boolean isFirst) {
        getPreferences(context).edit().putBoolean("bbkf_guide_group_setting_goods_page" + ChatManager.getInstance().getUserId(), isFirst).apply();
    }

    public static boolean isNewMsgboxGuide(Context context) {
        return getPreferences(context).getBoolean("bbkf_new_msgbox_guide" + ChatManager.getInstance().getUserId(), false);
    }

    public static void setNewMsgboxGuide(Context context, boolean isFirst) {
        getPreferences(context).edit().putBoolean("bbkf_new_msgbox_guide" + ChatManager.getInstance().getUserId(), isFirst).apply();
    }

    public static boolean isNewMsgboxRobotGuide(Context context) {
        return getPreferences(context).getBoolean("bbkf_new_msgbox_robot_guide" + ChatManager.getInstance().getUserId(), false);
    }

    public static void setNewMsgboxRobotGuide(Context context, boolean isFirst) {
        getPreferences(context).edit().putBoolean("bbkf_new_msgbox_robot_guide" + ChatManager.getInstance().getUserId(), isFirst).apply();
    }

    public static void setSettingMemberArrivalRemind(Context context, boolean isChecked) {
        getPreferences(context).edit().putBoolean("bbkf_setting_member_arrival_remind" + ChatManager.getInstance().getUserId(), isChecked).commit();
    }

    public static boolean isSettingMemberArrivalRemind(Context context) {
        // Defaults to true, so the reminder counts as enabled until explicitly turned off.
        return getPreferences(context).getBoolean("bbkf_setting_member_arrival_remind" + ChatManager.getInstance().getUserId(), true);
    }

    public static ArrayList<PhraseBook> getPhrasebook(Context context) {
        String phraseBookStr = getPreferences(context).getString("bbkf_phrasebook" + ChatManager.getInstance().getUserId(), null);
        // Returns null when the key is absent, but an empty list when the stored text yields no
        // entries.
        if (phraseBookStr == null) {
            return null;
        }
        ArrayList<PhraseBook> list = new ArrayList<>();
        // A parse failure or an element that is not a JSON object ends the loop; entries converted
        // before it are kept, so the result may be partial. Null elements are skipped.
        try {
            JSONArray jsonArray = JSON.parseArray(phraseBookStr);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                if (jsonObject != null) {
                    list.add(jsonObject.toJavaObject(PhraseBook.class));
                }
            }
        } catch (Exception e) {

        }
        return list;
    }


    public static String getJoinGroupFlowRequestTime(Context context) {
        return getPreferences(context).getString("bbkf_join_group_flow_request_time" + ChatManager.getInstance().getUserId(), "");
    }

    public static void setJoinGroupFlowRequestTime(Context context, String time) {
        // Written with apply; the getter returns an empty string until this has run.
        getPreferences(context).edit().putString("bbkf_join_group_flow_request_time" + ChatManager.getInstance().getUserId(), time).apply();
    }

    public static boolean isSettingVibrationRemind(Context context) {
        // Defaults to true until explicitly set.
        return getPreferences(context).getBoolean("bbkf_setting_vibration_remind" + ChatManager.getInstance().getUserId(), true);
    }

    public static void setSettingVibrationRemind(Context context, boolean isChecked) {
        // commit writes the switch synchronously before returning.
        getPreferences(context).edit().putBoolean("bbkf_setting_vibration_remind" + ChatManager.getInstance().getUserId(), isChecked).commit();
    }

    public static boolean isSettingSoundRemind(Context context) {
        // Defaults to true until explicitly set.
        return getPreferences(context).getBoolean("bbkf_setting_sound_remind" + ChatManager.getInstance().getUserId(), true);
    }

    public static void setSettingSoundRemind(Context context, boolean isChecked) {
        // commit writes the switch synchronously before returning.
        getPreferences(context).edit().putBoolean("bbkf_setting_sound_remind" + ChatManager.getInstance().getUserId(), isChecked).commit();
    }
}
