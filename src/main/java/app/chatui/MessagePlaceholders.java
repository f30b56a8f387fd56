/*
 * Fills #(name)# placeholders in configured rule strings. Every method returns "" for a null or
 * empty rule and swaps a null or empty value for a default. Each replaces every literal occurrence
 * of its own placeholder and leaves other placeholders untouched, so calls can be chained.
 */
package app.chatui;

import android.text.TextUtils;

/**
 * 消息占位符替换统一规则
 */
public class MessagePlaceholders {

    public static final String SKU_ID_PLACEHOLDER = "#(skuid)#";
    public static final String GROUP_DIMENSION_PLACEHOLDER = "#(groupDimension)#";
    public static final String KEY_PLACEHOLDER = "#(key)#";
    public static final String BK_PLACEHOLDER = "#(bk)#";
    public static final String USER_TYPE_PLACEHOLDER = "#(userType)#";
    public static final String EMP_PLACEHOLDER = "#(emp)#";
    public static final String STORE_CODE_PLACEHOLDER = "#(storeCode)#";
    public static final String CONTACT_TYPE_PLACEHOLDER = "#(contacttype)#";
    /**
     * Holds "#(uid)#", the placeholder that replaceUid fills.
     */
    public static final String KEY_BK_PLACEHOLDER = "#(uid)#";

    /**
     * 替换 key / bk
     */
    public static String replaceKeyPlaceholders(String rule, String key) {
        if (TextUtils.isEmpty(rule)) {
            return "";
        }
        key = TextUtils.isEmpty(key) ? "" : key;
        // Both #(key)# and #(bk)# get the same value: "a=#(key)#&b=#(bk)#" with key "k1" gives
        // "a=k1&b=k1".
        return rule.replace(KEY_PLACEHOLDER, key)
                   .replace(BK_PLACEHOLDER, key);
    }

    /**
     * 替换 skuid
     */
    public static String replaceSkuId(String rule, String skuId) {
        if (TextUtils.isEmpty(rule)) {
            return "";
        }
        skuId = TextUtils.isEmpty(skuId) ? "" : skuId;
        // String.replace matches literal text, so the parentheses in the placeholder need no
        // escaping.
        return rule.replace(SKU_ID_PLACEHOLDER, skuId);
    }

    public static String replaceGroupDimension(String rule, String groupDimension) {
        if (TextUtils.isEmpty(rule)) {
            return "";
        }

        groupDimension = TextUtils.isEmpty(groupDimension) ? "" : groupDimension;
        return rule.replace(GROUP_DIMENSION_PLACEHOLDER, groupDimension);
    }

    public static String replaceUserType(String rule, String userType) {
        if (TextUtils.isEmpty(rule)) {
            return "";
        }
        // Unlike the other methods, a missing user type is filled with "-111" rather than left
        // blank.
        userType = TextUtils.isEmpty(userType) ? "-111" : userType;
        return rule.replace(USER_TYPE_PLACEHOLDER, userType);
    }

    public static String replaceEmp(String rule, String emp) {
        if (TextUtils.isEmpty(rule)) {
            return "";
        }
        emp = TextUtils.isEmpty(emp) ? "" : emp;
        return rule.replace(EMP_PLACEHOLDER, emp);
    }

    public static String replaceStoreCode(String rule, String storeCode) {
        if (TextUtils.isEmpty(rule)) {
            return "";
        }
        storeCode = TextUtils.isEmpty(storeCode) ? "" : storeCode;
        return rule.replace(STORE_CODE_PLACEHOLDER, storeCode);
    }

    /**
     * The value passed as bk is what fills #(contacttype)#.
     */
    public static String replaceContactType(String rule, String bk) {
        if (TextUtils.isEmpty(rule)) {
            return "";
        }
        bk = TextUtils.isEmpty(bk) ? "" : bk;
        return rule.replace(CONTACT_TYPE_PLACEHOLDER, bk);
    }

    public static String replaceUid(String rule, String uid) {
        if (TextUtils.isEmpty(rule)) {
            return "";
        }
        uid = TextUtils.isEmpty(uid) ? "" : uid;
        // Example: "u=#(uid)#" with a null uid becomes "u=".
        return rule.replace(KEY_BK_PLACEHOLDER, uid);
    }


}
