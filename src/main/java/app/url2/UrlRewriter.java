/*
 * Maps known page keys to type codes, and rewrites store CMS URLs on two domain families into
 * miniapi "common" URLs. The rewritten URLs are tagged with the logged-in platform number.
 * normalizeUrl chains toMiniapiUrl and then toCommonUrl. Each step returns its input unchanged
 * when no pattern matches.
 */
package app.url2;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import login.LoginManager;

public class UrlRewriter {

    /**
     * Lookups compare the whole string with a key, so a full URL matches only if it equals a key
     * exactly.
     */
    public static Map<String, String> pageTypes = new HashMap<>();

    static {
        pageTypes.put("reach-store-v2", "0");
        pageTypes.put("wx/mall", "1");
        pageTypes.put("promotion", "2");
    }

    /**
     * Group 2 captures the subdomain; the unescaped dots in these patterns match any character.
     */
    public static Pattern primaryCmsPattern = Pattern.compile("(https?://)([^.]+)(.shop-one.example)(/cms/.+)");
    public static Pattern secondaryCmsPattern = Pattern.compile("(https?://)([^.]+)(.shop-two.example)(/cms/.+)");
    public static Pattern primaryMiniapiPattern = Pattern.compile("(https?://miniapi.shop-one.example/)[^/]+(/.+)");
    public static Pattern secondaryMiniapiPattern = Pattern.compile("(https?://miniapi.shop-two.example/)[^/]+(/.+)");

    /**
     * 获取页面类型
     *
     * @param url 页面地址
     */
    public static String getPageType(String url) {
        // Returns "" both for empty input and for unknown keys.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (pageTypes.containsKey(url)) {
            return pageTypes.get(url);
        }
        return "";
    }

    /**
     * 是否是已知类型的页面
     */
    public static boolean isKnownPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return pageTypes.containsKey(url);
    }

    /**
     * 标准化页面地址
     */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return toCommonUrl(toMiniapiUrl(url));
    }

    /**
     * cms地址的域名替换成miniapi域名
     *
     * @param url cms格式
     */
    public static String toMiniapiUrl(String url) {
        String result = url;
        Matcher matcher = primaryCmsPattern.matcher(url);
        if (matcher.matches()) {
            // Moves the subdomain into the path: for subdomain "abc" and path "/cms/x", the host
            // becomes miniapi plus the same domain and the path becomes "/abc/cms/x".
            result = String.format("%s%s%s/%s%s", matcher.group(1), "miniapi", matcher.group(3), matcher.group(2), matcher.group(4));
        }
        Matcher secondaryMatcher = secondaryCmsPattern.matcher(url);
        if (secondaryMatcher.matches()) {
            result = String.format("%s%s%s/%s%s", secondaryMatcher.group(1), "miniapi", secondaryMatcher.group(3), secondaryMatcher.group(2), secondaryMatcher.group(4));
        }
        return result;
    }

    /**
     * miniapi地址替换为common路径并拼接platformNum
     *
     * @param url miniapi格式
     */
    public static String toCommonUrl(String url) {
        String result = url;
        Matcher matcher = primaryMiniapiPattern.matcher(url);
        if (matcher.matches()) {
            // Replaces the first path segment with "common", so "/abc/cms/x" becomes
            // "/common/cms/x". It then appends _platform_num, read from LoginManager at call time;
            // Uri.Builder encodes the value.
            Uri uri = Uri.parse(String.format("%s%s%s", matcher.group(1), "common", matcher.group(2))).buildUpon().appendQueryParameter("_platform_num", LoginManager.getInstance().getPlatformNum()).build();
            result = uri.toString();
        }
        Matcher secondaryMatcher = secondaryMiniapiPattern.matcher(url);
        if (secondaryMatcher.matches()) {
            Uri uri = Uri.parse(String.format("%s%s%s", secondaryMatcher.group(1), "common", secondaryMatcher.group(2))).buildUpon().appendQueryParameter("_platform_num", LoginManager.getInstance().getPlatformNum()).build();
            result = uri.toString();
        }
        return result;
    }
}
