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
     * The sign of a cashier request: the same rule and key as sign.
     */
    public static String signCashier(Map<String, String> params) {
        return signParams(params, APP_KEY);
    }

    /**
     * The key of a request about one goods code: the code and the app key, MD5 in upper case.
     */
    public static String generateKey(String value) {
        return Md5Utils.md5((value == null ? "" : value) + "&key=" + APP_KEY).toUpperCase();
    }

    /**
     * The key of a request about several goods codes (a combination's parts): the app key alone,
     * as generateKey gives it for no code.
     */
    public static String getGoodCodeSign() {
        return generateKey("");
    }

    /**
     * The sign of a bill's money: the bill number and the money, then the app key, MD5 in upper
     * case.
     */
    public static String sign(String billNumber, String money) {
        return Md5Utils.md5(billNumber + money + "&key=" + APP_KEY).toUpperCase();
    }

    /**
     * The names other screens sign requests by: the same rule and key as sign.
     */
    public static String createCashierSign(Map<String, String> params) {
        return signParams(params, APP_KEY);
    }

    public static String createSign(Map<String, String> params) {
        return signParams(params, APP_KEY);
    }

    public static String getSign(Map<String, String> params) {
        return signParams(params, APP_KEY);
    }

    /**
     * The sign of a payment taken on account: the bill number and the money, as sign does.
     */
    public static String createReceiveSign(String billNumber, String money) {
        return sign(billNumber, money);
    }

    /**
     * A one-off random text for a request.
     */
    public static String createNonce() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The parameters of a pay gateway request with their sign (by the store's pay key) added.
     */
    public static Map<String, String> getSignMap(Map<String, String> params, String key) {
        Map<String, String> signed = new TreeMap<>(params);
        signed.put("sign", signParams(params, key));
        return signed;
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
