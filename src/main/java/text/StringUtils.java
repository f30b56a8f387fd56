package text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text helpers of the test-log records.
 */
public class StringUtils {

    /**
     * The value URL-encoded as UTF-8, so it can stand in a "##key:value" log line; null becomes "".
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
