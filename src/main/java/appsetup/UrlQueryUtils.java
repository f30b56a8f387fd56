package appsetup;

import android.net.Uri;

/**
 * Reads the settings a page's link carries in its query.
 */
public final class UrlQueryUtils {

    private UrlQueryUtils() {
    }

    /** The query parameter of a link, or null when the link has none (or no query). */
    public static String getUrlParam(String url, String name) {
        if (url == null || !url.contains("?")) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.isHierarchical() ? uri.getQueryParameter(name) : null;
    }
}
