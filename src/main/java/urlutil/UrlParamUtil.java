package urlutil;

import util.money.MoneyFormatter;

/**
 * Builds the links and prices that chat cards show.
 */
public final class UrlParamUtil {

    private UrlParamUtil() {
    }

    /**
     * Adds key=value to the link's query, the value as given (a caller encodes what needs it, as
     * the product card does its JSON list); an empty value is left out.
     */
    public static String appendParam(String url, String key, String value) {
        if (url == null || value == null || value.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    /**
     * Fen as yuan with two decimals.
     */
    public static String formatPrice(int fen) {
        return MoneyFormatter.formatFen(fen);
    }
}
