package util;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

import app.util.Md5Utils;

/**
 * Signs POS requests: the non-empty parameters sorted by name, joined as name=value with "&",
 * then the key appended, MD5 in upper case.
 */
public class KeyUtils {

    /**
     * The key of requests signed without a per-store pay key.
     */
    public static final String APP_KEY = "pos";

    public static String sign(Map<String, String> params) {
        return signParams(params, APP_KEY);
    }

    /**
     * The key of a request about one goods code: the code and the app key, MD5 in upper case.
     */
    public static String generateKey(String value) {
        return Md5Utils.md5((value == null ? "" : value) + "&key=" + APP_KEY).toUpperCase();
    }

    public static String signParams(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (TextUtils.isEmpty(e.getValue()) || "sign".equals(e.getKey())) {
                continue;
            }
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(key == null ? "" : key);
        return Md5Utils.md5(sb.toString()).toUpperCase();
    }
}
