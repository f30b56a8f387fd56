package urlutil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import util.money.MoneyFormatter;

/**
 * Builds the links and prices that chat cards show.
 */
public final class UrlParamUtil {

    private UrlParamUtil() {
    }

    /**
     * Adds key=value (the value URL-encoded) to the link's query; an empty value is left out.
     */
    public static String appendParam(String url, String key, String value) {
        if (url == null || value == null || value.isEmpty()) {
            return url;
        }
        String encoded;
        try {
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encoded = value;
        }
        return url + (url.contains("?") ? "&" : "?") + key + "=" + encoded;
    }

    /**
     * Fen as yuan with two decimals.
     */
    public static String formatPrice(int fen) {
        return MoneyFormatter.formatFen(fen);
    }
}
