/*
 * Fills link templates: each replace method swaps every occurrence of one placeholder token in a
 * URL for a value, and returns "" when the URL is null or empty. An empty or null value removes
 * the token, except in replaceUserType, which inserts "-111" instead. The calls can be chained to
 * fill several tokens in one template.
 */
package app.chat.action;

import android.text.TextUtils;

public class PlaceholderUtils {
    // 各种占位符定义
    public static final String bkPlaceholder = "#(bk)#";
    public static final String groupDimensionPlaceholder = "#(groupDimension)#";
    public static final String keyPlaceholder = "#(key)#";
    public static final String uidPlaceholder = "#(uid)#";
    public static final String userTypePlaceholder = "#(userType)#";
    public static final String skuidPlaceholder = "#(skuid)#";
    public static final String empPlaceholder = "#(emp)#";
    public static final String contactTypePlaceholder = "#(contacttype)#";
    public static final String storeCodePlaceholder = "#(storeCode)#";

    /**
     * 替换key和bk占位符
     */
    public static String replaceKeyAndBk(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The same key fills both the key and bk tokens. Example: "a?k=#(key)#&b=#(bk)#" with key
        // "7" gives "a?k=7&b=7".
        return url.replace(keyPlaceholder, TextUtils.isEmpty(key) ? "" : key)
                .replace(bkPlaceholder, TextUtils.isEmpty(key) ? "" : key);
    }

    /**
     * 替换contacttype占位符
     */
    public static String replaceContactType(String url, String contacttype) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Example: "x=#(contacttype)#" with a null value gives "x=".
        return url.replace(contactTypePlaceholder, TextUtils.isEmpty(contacttype) ? "" : contacttype);
    }

    /**
     * 替换emp占位符
     */
    public static String replaceEmp(String url, String emp) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.replace(empPlaceholder, TextUtils.isEmpty(emp) ? "" : emp);
    }

    /**
     * 替换groupDimension占位符
     */
    public static String replaceGroupDimension(String url, String groupDimension) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.replace(groupDimensionPlaceholder, TextUtils.isEmpty(groupDimension) ? "" : groupDimension);
    }

    /**
     * 替换skuid占位符
     */
    public static String replaceSkuid(String url, String skuid) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.replace(skuidPlaceholder, TextUtils.isEmpty(skuid) ? "" : skuid);
    }

    /**
     * 替换storeCode占位符
     */
    public static String replaceStoreCode(String url, String storeCode) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.replace(storeCodePlaceholder, TextUtils.isEmpty(storeCode) ? "" : storeCode);
    }

    /**
     * 替换uid占位符
     */
    public static String replaceUid(String url, String uid) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Example: "feed/#(uid)#" with an empty uid gives "feed/", and a template without the
        // token is returned unchanged.
        return url.replace(uidPlaceholder, TextUtils.isEmpty(uid) ? "" : uid);
    }

    /**
     * 替换userType占位符
     */
    public static String replaceUserType(String url, String userType) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // This is the only method here that substitutes a non-empty default when the value is
        // empty.
        return url.replace(userTypePlaceholder, TextUtils.isEmpty(userType) ? "-111" : userType);
    }
}
