/*
 * Joins base and suffix with an underscore ("a" and "b" give "a_b"); a null or empty suffix
 * returns base.
 */
package app.chat.common;

import android.text.TextUtils;

/**
 * @desc: 描述：字符串后缀拼接工具
 */
public class StringSuffixUtil {
    public static String joinWithSuffix(String base, String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return base;
        }
        return base + "_" + suffix;
    }
}
