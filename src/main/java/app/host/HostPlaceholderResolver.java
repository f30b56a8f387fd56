/*
 * Replaces the ${host} placeholder in URLs, in plain or percent-encoded form, with the first label
 * of the app host read from stored app info. resolve reads that host on each call via getSLD and
 * hands it to replaceHost.
 */
package app.host;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarinex.decoration.theme.model.DecorationAppInfo;

import util.SpUtil;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * replace `${host} in url
 */
public class HostPlaceholderResolver implements HostResolver {


    /**
     * 获取二级域名的正则
     */
    public Pattern sldPattern = Pattern.compile("([^\\.]+)(.+)");
    /**
     * Regex forms of "${host}" and its encoded form "$%7Bhost%7D", used with replaceAll.
     */
    public String hostPlaceholder = "\\$\\{host\\}";
    public String encodeHostPlaceholder = "\\$%7Bhost%7D";


    @Override
    public String resolve(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String sld = getSLD();
        return replaceHost(sld, url);
    }

    public String replaceHost(String sld, String url) {
        if (TextUtils.isEmpty(sld)) {
            // Without a host label the URL comes back unchanged, placeholder included.
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.replaceAll(hostPlaceholder, sld).replaceAll(encodeHostPlaceholder, sld);
    }


    public String getSLD() {
        // Parses the "appInfo" JSON string from SpUtil with Gson on every call.
        String appInfoJson = SpUtil.getString("appInfo");
        Type type = new TypeToken<DecorationAppInfo>() {
        }.getType();
        DecorationAppInfo appInfo = new Gson().fromJson(appInfoJson, type);
        String host = "";
        if (appInfo != null && appInfo.getResult() != null) {
            host = appInfo.getResult().getAppHost();
        }
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        Matcher m = sldPattern.matcher(host);
        if (!m.find()) {
            return "";
        }
        // Group 1 is the text before the first dot: "shop.example.com" gives "shop".
        return m.group(1);
    }

}
