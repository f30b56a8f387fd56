/*
 * Static helpers that append URL query parameters, parse and format numbers, colors and amounts,
 * pick non-empty strings, and choose values by the app code that ChatManager reports. The methods
 * keep no state of their own and do not depend on each other. The app-code helpers call
 * ChatManager.getInstance() on every call, and defaultToYesterday reads the current time from
 * ServerTimeSync.
 */
package app.util;

import android.graphics.Color;
import android.text.TextUtils;

import app.chat.common.ServerTimeSync;
import app.chat5.ChatManager;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * 在 url 的后边添加一参数。
     * @param url
     * @param key 参数的key
     * @param value 参数的值
     * @return 返回追加参数后的url
     */
    public static String appendParam(String url, String key, String value){
        // If the URL cannot be parsed, the input is returned unchanged. Key and value are
        // concatenated as given, without encoding.
        try {
            URL _url = new URL(url);
            String query = _url.getQuery();
            if (TextUtils.isEmpty(query)){
                query = "?";
            }else{
                query = "&";
            }
            query += key + "=" + value;
            url += query;
        } catch (MalformedURLException e) {
        }

        return url;
    }


    public static boolean isUnsupported(){
        return false;
    }

    public static String formatAmount(String value) {
        if (TextUtils.isEmpty(value)){
            return "";
        }
        // Only an optional minus sign followed by digits counts as an amount in hundredths. Any
        // other text is returned as given.
        Pattern pattern = Pattern.compile("\\-?[0-9]+");
        Matcher matcher = pattern.matcher(value);

        if (matcher.matches()) {
            // The value is divided by 100 and formatted with the default-locale NumberFormat,
            // which drops trailing zeros. For example, "123456" gives "1,234.56" in an English
            // locale, and "100" gives "1".
            return NumberFormat.getInstance().format(new BigDecimal(value).divide(new BigDecimal(100)).setScale(2));
        }
        return value;
    }


    /**
     * Returns the first entry that is not null and not whitespace-only, without trimming it.
     * Returns "" for a null array, an empty array, or no match.
     */
    public static String firstNonEmptyOf(String[] strs) {

        String rst = "";
        if (strs == null || strs.length <= 0) {
            return rst;
        }
        for (int i = 0; i < strs.length; i++) {
            String temp = strs[i];
            if (temp != null && !temp.trim().equals("")) {
                rst = temp;
                break;
            }
        }
        return rst;
    }

    /**
     * Any failure, including null input, yields 0.
     */
    public static Double parseDoubleOrZero(String s) {
        Double rst = 0d;
        try {
            rst = Double.valueOf(s);
        } catch (Throwable ignored) {
        }
        return rst;
    }

    public static int parseIntOrZero(String s) {
        int rst = 0;
        try {
            rst = Integer.valueOf(s);
        } catch (Throwable ignored) {
        }
        return rst;
    }

    public static int parseColorOrDefault(String s) {
        int rst;
        try {
            rst = Color.parseColor(s);
        } catch (Throwable ignored) {
            // Unparseable or null input falls back to this fixed color.
            rst = Color.parseColor("#121212");
        }
        return rst;
    }

    /**
     * Returns "12" only for the "rkhy" app code. Both the HZW_MALL branch and the default yield
     * "11".
     */
    public static String getChannelType() {
        return TextUtils.equals(ChatManager.getInstance().getAppCode(), "rkhy") ? "12"
                : TextUtils.equals(ChatManager.getInstance().getAppCode(), "HZW_MALL") ? "11"
                : "11";
    }

    public static boolean isValidType(String type){
        return TextUtils.equals(type, "10") || TextUtils.equals(type, "11") || TextUtils.equals(type, "12")
                || TextUtils.equals(type, "15");
    }

    public static boolean isHzwMall(){
        return TextUtils.equals(ChatManager.getInstance().getAppCode(), "HZW_MALL");
    }

    public static boolean isRkhy(){
        return TextUtils.equals(ChatManager.getInstance().getAppCode(), "rkhy");
    }

    /**
     * The cast truncates toward zero: 9.99f gives 9 and -1.5f gives -1.
     */
    public static int toInt(float price) {
        return (int) price;
    }

    /**
     * TextUtils.isEmpty only rejects null and "". A whitespace-only string is therefore returned,
     * unlike in firstNonEmptyOf.
     */
    public static String firstNonBlank(String firstGroupId, String tempGroupId) {
        if (!TextUtils.isEmpty(firstGroupId)){
            return firstGroupId;
        }
        if (!TextUtils.isEmpty(tempGroupId)){
            return tempGroupId;
        }
        return "";
    }

    public static String defaultToYesterday(String params){
        if (TextUtils.isEmpty(params)){
            // The server-synced current time moved back one calendar day, with the time of day
            // kept, is returned as epoch milliseconds in decimal.
            Calendar dateOfDay = ServerTimeSync.getCurrentCalendar();
            dateOfDay.add(Calendar.DATE, -1);
            params = dateOfDay.getTimeInMillis() + "";
        }
        return params;
    }
}
