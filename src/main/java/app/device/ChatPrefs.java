/*
 * Wraps the app's default SharedPreferences in static getters and setters for chat state:
 * onboarding-guide flags, reminder switches, request timestamps, cached JSON strings and small
 * lists. Every accessor goes through getPreferences, which on its first call caches the
 * preferences object and a channel-based key suffix in static fields that later calls reuse. Most
 * keys append the current user id from ChatSdk so each signed-in user keeps separate values, while
 * a few keys are shared by all users. Lists and per-group timestamps are stored as JSON strings
 * and rewritten whole on each change.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.chat.ChatSdk;
import app.im.model.BusinessStamp;
import app.im.util.GroupStampUtils;
import logging.Logger;
import app.model2.PhraseBookHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatPrefs {

    /**
     * Cached default preferences, null until the first getPreferences call fills it; every
     * accessor below reads and writes through this one instance.
     */
    public static SharedPreferences prefs;
    /**
     * Channel string from ChannelUtil, set in the same first getPreferences call and used only to
     * suffix the global config URL key, so each channel keeps its own URL.
     */
    public static String sConfigKeySuffix;

    /**
     * Per-user flag: the key is the prefix followed directly by the user id with no separator, so
     * user 42 stores under im_new_msgbox_guide42. apply() queues the disk write, so this returns
     * before the value is persisted.
     */
    public static void setNewMsgboxGuide(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("im_new_msgbox_guide" + ChatSdk.getInstance().getUserId(), value).apply();
    }

    public static boolean isNewMsgboxGuide(Context context) {
        return getPreferences(context).getBoolean("im_new_msgbox_guide" + ChatSdk.getInstance().getUserId(), false);
    }

    /**
     * Shared across users: unlike the guide flags around it, this key has no user id. An unset
     * value reads back as 0.
     */
    public static void setActivityButlerTime(Context context, long value) {
        getPreferences(context).edit().putLong("im_activity_butler_time", value).apply();
    }

    public static long getActivityButlerTime(Context context) {
        return getPreferences(context).getLong("im_activity_butler_time", 0);
    }

    public static void setGuideGroupChatAtConsultant(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("im_guide_group_chat_at_consultant" + ChatSdk.getInstance().getUserId(), value).apply();
    }

    public static void setGuideCoupon(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("im_guide_coupon" + ChatSdk.getInstance().getUserId(), value).apply();
    }

    public static boolean isGuideCoupon(Context context) {
        return getPreferences(context).getBoolean("im_guide_coupon" + ChatSdk.getInstance().getUserId(), false);
    }

    public static boolean isGuideGroupChatAtConsultant(Context context) {
        return getPreferences(context).getBoolean("im_guide_group_chat_at_consultant" + ChatSdk.getInstance().getUserId(), false);
    }

    public static void setGuideGroupChatAtConsultantWithPlus(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("im_guide_group_chat_at_consultant_with_plus" + ChatSdk.getInstance().getUserId(), value).apply();
    }

    public static boolean isGuideGroupChatAtConsultantWithPlus(Context context) {
        return getPreferences(context).getBoolean("im_guide_group_chat_at_consultant_with_plus" + ChatSdk.getInstance().getUserId(), false);
    }

    public static void setGroupChatGuide(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("im_group_chat_guide" + ChatSdk.getInstance().getUserId(), value).apply();
    }

    public static boolean isGroupChatGuide(Context context) {
        return getPreferences(context).getBoolean("im_group_chat_guide" + ChatSdk.getInstance().getUserId(), false);
    }

    /**
     * Reads the per-user JSON array of group ids. It returns null, not an empty list, when the key
     * is missing, holds an empty string or fails to parse, so callers must handle null.
     */
    public static List<String> getFirstOpenGroupChats(Context context) {
        String firstOpenGroupChatsJson = getPreferences(context).getString("im_frist_open_group_chat" + ChatSdk.getInstance().getUserId(), null);
        if (!TextUtils.isEmpty(firstOpenGroupChatsJson)) {
            try {
                List<String> firstOpenGroupChats = JSON.parseArray(firstOpenGroupChatsJson, String.class);
                return firstOpenGroupChats;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static void setGuideGroupSettingGoodsPage(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("im_guide_group_setting_goods_page" + ChatSdk.getInstance().getUserId(), value).apply();
    }

    public static boolean isGuideGroupSettingGoodsPage(Context context) {
        return getPreferences(context).getBoolean("im_guide_group_setting_goods_page" + ChatSdk.getInstance().getUserId(), false);
    }

    public static void setGuideGroupSettingSharePage(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("im_guide_group_setting_share_page" + ChatSdk.getInstance().getUserId(), value).apply();
    }

    public static boolean isGuideGroupSettingSharePage(Context context) {
        return getPreferences(context).getBoolean("im_guide_group_setting_share_page" + ChatSdk.getInstance().getUserId(), false);
    }

    /**
     * The key joins prefix, user id and the given id with no separators, and commit() writes
     * synchronously before returning.
     */
    public static void setRightFoundStatus(Context context, String id, String status) {
        getPreferences(context).edit().putString("im_right_found_status" + ChatSdk.getInstance().getUserId() + id, status).commit();
    }

    /**
     * An unset status reads as an empty string rather than null.
     */
    public static String getRightFoundStatus(Context context, String id) {
        return getPreferences(context).getString("im_right_found_status" + ChatSdk.getInstance().getUserId() + id, "");
    }

    /**
     * Returns null only when nothing is stored. Otherwise it returns a list that may be partial,
     * because items parsed before a bad entry stay in it and the exception is swallowed.
     */
    public static ArrayList<PhraseBookHolder> getPhrasebook(Context context) {
        String json = getPreferences(context).getString("im_phrasebook" + ChatSdk.getInstance().getUserId(), null);
        if (json == null) {
            return null;
        } else {
            ArrayList<PhraseBookHolder> phraseBookHolderList = new ArrayList<>();
            try {
                JSONArray IDHolderJsonArray = JSON.parseArray(json);
                for (int i = 0; i < IDHolderJsonArray.size(); i++) {
                    // The cast throws if an element is not a JSON object; that exception ends the
                    // loop through the catch below and keeps the earlier items.
                    JSONObject jObj = (JSONObject) IDHolderJsonArray.get(i);
                    // Null array entries are skipped rather than added.
                    if (jObj != null) {
                        phraseBookHolderList.add(jObj.toJavaObject(PhraseBookHolder.class));
                    }
                }
            } catch (Exception ignored) {

            }
            return phraseBookHolderList;
        }
    }

    /**
     * The synchronized department and push-setting methods all lock on the ChatPrefs class, so
     * they exclude one another but not the unsynchronized accessors.
     */
    public static synchronized void setDepartList(Context context, String json) {
        getPreferences(context).edit().putString("im_depart_list", json).apply();
    }

    public static synchronized String getDepartList(Context context) {
        return getPreferences(context).getString("im_depart_list", null);
    }

    /**
     * Each department id gets its own key by plain concatenation.
     */
    public static synchronized void setDepartDetail(Context context, String id, String json) {
        getPreferences(context).edit().putString("im_depart_detail" + id, json).apply();
    }

    public static synchronized String getDepartDetail(Context context, String id) {
        return getPreferences(context).getString("im_depart_detail" + id, null);
    }

    public static synchronized void setClosePushSettingTime(Context context, long value) {
        getPreferences(context).edit().putLong("im_close_push_setting_time", value).apply();
    }

    /**
     * Returns true once more than 15 days have passed since the stored time: 60 * 1000 * 60 * 24 *
     * 15 = 1,296,000,000 ms, which still fits in an int before being widened to long for the
     * subtraction. With nothing stored the time is 0, so the difference is the full current epoch
     * time and the result is true.
     */
    public static synchronized boolean isClosePushSettingExpired(Context context) {
        long closePushTime = getPreferences(context).getLong("im_close_push_setting_time", 0);
        if (System.currentTimeMillis() - closePushTime > 60 * 1000 * 60 * 24 * 15) {
            return true;
        }
        return false;
    }

    /**
     * Shared across users, because the key has no user id.
     */
    public static boolean isParentingConsultantGuide(Context context) {
        return getPreferences(context).getBoolean("im_parentingconsultant_guide", false);
    }

    public static void setParentingConsultantGuide(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("im_parentingconsultant_guide", value).apply();
    }

    /**
     * Raw access for any key; returns null when the key is absent.
     */
    public static final String getPreferenceValue(String key, Context context) {
        SharedPreferences pref = getPreferences(context);
        return pref.getString(key, null);
    }

    /**
     * Same write as putPreference, but always synchronous through commit().
     */
    public static final void putString2(Context context, String key, String value) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(key, value).commit();
    }

    /**
     * getString throws ClassCastException when the key holds a non-string value. That case and any
     * other failure return an empty string, as does a missing key.
     */
    public static final String getPreferenceString(Context context, String key) {
        SharedPreferences pref = getPreferences(context);
        try {
            return pref.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Tries the asynchronous apply() first and falls back to a blocking commit() on the same
     * editor only if apply() throws.
     */
    public static final void putPreference(Context context, String key, String value) {
        SharedPreferences.Editor prefsedit = getPreferences(context).edit();
        prefsedit.putString(key, value);
        try {
            prefsedit.apply();
        } catch (Exception e) {
            prefsedit.commit();
        }
    }

    /**
     * Java evaluates getPreferences(context) before the key argument, so the lazy init has set
     * sConfigKeySuffix even on the very first call.
     */
    public static final void setGlobalConfigUrl(Context context, String value) {
        getPreferences(context).edit().putString("im_global_config_url_" + sConfigKeySuffix, value).commit();
    }

    /**
     * Returns null when no URL was saved under the current channel's key.
     */
    public static final String getGlobalConfigUrl(Context context) {
        return getPreferences(context).getString("im_global_config_url_" + sConfigKeySuffix, null);
    }

    /**
     * Takes the context and user id from ChatSdk rather than from a parameter. The id here comes
     * from getChatParams(), whereas the other per-user keys call getUserId() directly.
     */
    public static final String getOutHomeListLastRequestTime() {
        String time = getPreferences(ChatSdk.getInstance().getContext()).getString("OutHomeListLastRequestTime" + ChatSdk.getInstance().getChatParams().getUserId(), null);
        return time;
    }

    /**
     * Logs the user id and the new value, then commits synchronously.
     */
    public static final void setOutHomeListLastRequestTime(String msgTime) {
        Logger.log("cllllllllllllll:设置时间戳:" + ChatSdk.getInstance().getChatParams().getUserId() + " msgTime:" + msgTime);
        getPreferences(ChatSdk.getInstance().getContext()).edit().putString("OutHomeListLastRequestTime" + ChatSdk.getInstance().getChatParams().getUserId(), msgTime).commit();
    }

    /**
     * All groups share one per-user string. GroupStampUtils.findStamp picks this group's
     * BusinessStamp from it, and an empty string comes back when no stamp is found.
     */
    public static final String getGroupMemberTimeStamp(String groupid) {
        String result;
        BusinessStamp p = GroupStampUtils.findStamp(groupid, getPreferences(ChatSdk.getInstance().getContext()).getString("im_group_chat_member_last_request_time" + ChatSdk.getInstance().getUserId(), ""));
        result = p != null ? p.getTimeStamp() : "";
        return result;
    }

    /**
     * Three cases: both arguments empty clears every group's stamp by writing an empty string; a
     * non-empty gid merges its stamp into the stored string through GroupStampUtils.putStamp and
     * writes the result back; an empty gid with a non-empty timeStamp changes nothing.
     */
    public static final void updateGroupChatMemberLastRequestTime(String gid, String timeStamp) {
        if (TextUtils.isEmpty(gid) && TextUtils.isEmpty(timeStamp)) {
            getPreferences(ChatSdk.getInstance().getContext()).edit().putString("im_group_chat_member_last_request_time" + ChatSdk.getInstance().getUserId(), "").commit();
        } else if (!TextUtils.isEmpty(gid)) {
            // The stored string is read here and rewritten whole below, so other groups' stamps
            // survive only because putStamp receives the current value.
            String json = getPreferences(ChatSdk.getInstance().getContext()).getString("im_group_chat_member_last_request_time" + ChatSdk.getInstance().getUserId(), "");
            String result = GroupStampUtils.putStamp(json, gid, timeStamp);
            getPreferences(ChatSdk.getInstance().getContext()).edit().putString("im_group_chat_member_last_request_time" + ChatSdk.getInstance().getUserId(), result).commit();
        }
    }

    public static void setConsultantNewFansTime(Context context, String value) {
        getPreferences(context).edit().putString("im_consultant_new_fans_time" + ChatSdk.getInstance().getUserId(), value).apply();
    }

    public static String getConsultantNewFansTime(Context context) {
        return getPreferences(context).getString("im_consultant_new_fans_time" + ChatSdk.getInstance().getUserId(), "");
    }

    /**
     * These reminder switches default to true, so a user who never changed them has
     * member-arrival, sound and vibration reminders on. Writes use commit().
     */
    public static void setSettingMemberArrivalRemind(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("im_setting_member_arrival_remind" + ChatSdk.getInstance().getUserId(), value).commit();
    }

    public static boolean isSettingMemberArrivalRemind(Context context) {
        return getPreferences(context).getBoolean("im_setting_member_arrival_remind" + ChatSdk.getInstance().getUserId(), true);
    }

    public static void setSettingSoundRemind(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("im_setting_sound_remind" + ChatSdk.getInstance().getUserId(), value).commit();
    }

    public static boolean isSettingSoundRemind(Context context) {
        return getPreferences(context).getBoolean("im_setting_sound_remind" + ChatSdk.getInstance().getUserId(), true);
    }

    public static void setSettingVibrationRemind(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("im_setting_vibration_remind" + ChatSdk.getInstance().getUserId(), value).commit();
    }

    public static boolean isSettingVibrationRemind(Context context) {
        return getPreferences(context).getBoolean("im_setting_vibration_remind" + ChatSdk.getInstance().getUserId(), true);
    }

    /**
     * Appends without checking for duplicates, so adding the same id twice stores it twice. A
     * missing or unreadable list starts over as a new list holding just this id.
     */
    public static void addFirstOpenGroupChat(Context context, String groupId) {
        List<String> firstOpenGroupChats = getFirstOpenGroupChats(context);
        if (firstOpenGroupChats == null) {
            firstOpenGroupChats = new ArrayList<>();
        }
        firstOpenGroupChats.add(groupId);
        try {
            getPreferences(context).edit().putString("im_frist_open_group_chat" + ChatSdk.getInstance().getUserId(), JSON.toJSONString(firstOpenGroupChats)).apply();
        } catch (Exception ignored) {

        }
    }

    /**
     * Membership test on the parsed list; returns false when nothing is stored.
     */
    public static boolean isInFirstOpenGroupChat(Context context, String groupId) {
        List<String> firstOpenGroupChats = getFirstOpenGroupChats(context);
        if (firstOpenGroupChats == null || firstOpenGroupChats.isEmpty()) {
            return false;
        }
        return firstOpenGroupChats.contains(groupId);
    }

    /**
     * Empty ids are ignored. Only the first matching entry is removed, so an id added twice still
     * counts as present after one removal.
     */
    public static void removeFirstOpenGroupChat(Context context, String groupId) {
        if(TextUtils.isEmpty(groupId)) {
            return;
        }
        List<String> firstOpenGroupChats = getFirstOpenGroupChats(context);
        if (firstOpenGroupChats == null || firstOpenGroupChats.isEmpty()) {
            return;
        }
        if (firstOpenGroupChats.contains(groupId)) {
            Iterator<String> iterator = firstOpenGroupChats.iterator();
            while(iterator.hasNext()) {
                String tmp = iterator.next();
                if(TextUtils.equals(tmp, groupId)) {
                    iterator.remove();
                    break;
                }
            }
        }
        // The list is written back even when the id was absent, which rewrites the same content.
        try {
            getPreferences(context).edit().putString("im_frist_open_group_chat" + ChatSdk.getInstance().getUserId(), JSON.toJSONString(firstOpenGroupChats)).apply();
        } catch (Exception ignored) {

        }
    }

    /**
     * An unset time reads as 0, and the key is shared across users.
     */
    public static long getActivityPopTime(Context context) {
        return getPreferences(context).getLong("im_activity_pop_time", 0);
    }

    public static void setActivityPopTime(Context context, long value) {
        getPreferences(context).edit().putLong("im_activity_pop_time", value).apply();
    }

    public static void setActivityCmsInfo(Context context, String value) {
        getPreferences(context).edit().putString("im_activity_cms_info", value).apply();
    }

    public static String getActivityCmsInfo(Context context) {
        return getPreferences(context).getString("im_activity_cms_info", "");
    }

    public static String getSocketMonitor(Context context) {
        return getPreferences(context).getString("im_socket_monitor", "");
    }

    public static void setSocketMonitor(Context context, String value) {
        getPreferences(context).edit().putString("im_socket_monitor", value).commit();
    }

    /**
     * Stores the given xml string unchanged under a shared key with a synchronous commit.
     */
    public static void setKfEvaluateMessage(Context context, String xmlResult) {
        getPreferences(context).edit().putString("im_kf_evalute_message", xmlResult).commit();
    }

    public static String getKfEvaluateMessage(Context context) {
        return getPreferences(context).getString("im_kf_evalute_message", "");
    }

    public static void setKfEvaluateEvent(Context context, String xmlEvent) {
        getPreferences(context).edit().putString("im_kf_evalute_event", xmlEvent).commit();
    }

    public static String getKfEvaluateEvent(Context context) {
        return getPreferences(context).getString("im_kf_evalute_event", "");
    }

    public static boolean isNewMsgboxRobotGuide(Context context) {
        return getPreferences(context).getBoolean("im_new_msgbox_robot_guide" + ChatSdk.getInstance().getUserId(), false);
    }

    public static void setNewMsgboxRobotGuide(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("im_new_msgbox_robot_guide" + ChatSdk.getInstance().getUserId(), value).apply();
    }

    public static void setJoinGroupFlowRequestTime(Context context, String value) {
        getPreferences(context).edit().putString("im_join_group_flow_request_time" + ChatSdk.getInstance().getUserId(), value).apply();
    }

    public static String getJoinGroupFlowRequestTime(Context context) {
        return getPreferences(context).getString("im_join_group_flow_request_time" + ChatSdk.getInstance().getUserId(), "");
    }

    /**
     * Initializes both static fields on the first call, using whatever context is passed. Later
     * calls ignore their argument and return the cached instance, because prefs is never reset
     * here.
     */
    public static final SharedPreferences getPreferences(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            sConfigKeySuffix = ChannelUtil.getChannel(context);
        }
        return prefs;
    }

    /**
     * An unset audio mode reads as 0. This accessor and the three below it take their context from
     * ChatSdk.
     */
    public static final int getAudioMode() {
        return getPreferences(ChatSdk.getInstance().getContext()).getInt("im_audio_mode", 0);
    }

    public static final void setAudioMode(int audioMode) {
        getPreferences(ChatSdk.getInstance().getContext()).edit().putInt("im_audio_mode", audioMode).commit();
    }

    /**
     * The stored time offset is 0 until set; setDifOffsetTime commits it synchronously.
     */
    public static final long getDifOffsetTime() {
        return getPreferences(ChatSdk.getInstance().getContext()).getLong("im_time_dif_offset", 0);
    }

    public static final void setDifOffsetTime(long offsetTime) {
        getPreferences(ChatSdk.getInstance().getContext()).edit().putLong("im_time_dif_offset", offsetTime).commit();
    }
}
