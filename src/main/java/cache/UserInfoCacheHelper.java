/*
 * Stores the address-book list as one JSON string under KEY_USER_INFO_LIST in app-private
 * SharedPreferences, and parses it back. saveCache and loadCache share the same file and key.
 */
package cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.bi.addressbook.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last loaded address book on the phone, so the page can show it before the network
 * answers.
 */
public class UserInfoCacheHelper {

    public static final String PREFS_NAME = "kidim_address_book";
    public static final String KEY_USER_INFO_LIST = "user_info_list";

    public static void saveCache(Context context, ArrayList<UserInfo> userInfoList) {
        if (context == null) {
            return;
        }
        // A null list is stored as an empty JSON array, so a later load returns an empty list.
        String json = JSON.toJSONString(userInfoList == null ? new ArrayList<UserInfo>() : userInfoList);
        // apply writes in the background, so this returns before the data reaches disk.
        prefs(context).edit().putString(KEY_USER_INFO_LIST, json).apply();
    }

    /** The cached list; empty, never null, when nothing was saved. */
    public static ArrayList<UserInfo> loadCache(Context context) {
        ArrayList<UserInfo> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        String json = prefs(context).getString(KEY_USER_INFO_LIST, null);
        if (!TextUtils.isEmpty(json)) {
            // If the stored JSON fails to parse, the exception is swallowed and the caller gets
            // the empty list.
            try {
                List<UserInfo> list = JSON.parseArray(json, UserInfo.class);
                if (list != null) {
                    result.addAll(list);
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
