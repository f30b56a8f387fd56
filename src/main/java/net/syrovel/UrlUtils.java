/*
 * Static string helpers that turn null or empty text into an empty string and pull either the host
 * plus first path segment, or the first path segment alone, out of a url.
 */
package net.syrovel;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    public static String toStringOrEmpty(CharSequence chars) {
        return TextUtils.isEmpty(chars) ? "" : chars.toString();
    }

    /**
     * 获取url中“域名/第一段路径”部分
     */
    public static String getHostPrefix(String url) {
        if (!TextUtils.isEmpty(url)) {
            String host = Uri.parse(url).getHost();
            String regex = "(" + host + ")(/)(\\S+?)(/)";
            Matcher matcher = Pattern.compile(regex).matcher(url);
            if (matcher.find()) {
                String uri = matcher.group(1);
                String segment = matcher.group(2);
                String path = matcher.group(3);
                return uri + segment + path;
            }
        }
        return null;
    }


    /**
     * 获取path中第一个‘/'和第二个'/’之间的subpath
     */
    public static String getFirstPathSegment(String url) {
        if (!TextUtils.isEmpty(url)) {
            String string = Uri.parse(url).getPath();
            // Matches against the parsed path only. Example: the path /api/v1 gives api, while
            // /api alone has no closing slash and gives null.
            String regex = "(/)(\\S+?)(/)";
            Matcher matcher = Pattern.compile(regex).matcher(string);
            if (matcher.find()) {
                String path = matcher.group(2);
                return path;
            }
        }
        return null;
    }

}
