package device;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads a query parameter of a URL; null when the URL is empty, unparsable or lacks the key.
 */
public class UrlUtils {

    public static String getQueryParam(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }
}
