package app.util;

/**
 * Number parsing that never throws.
 */
public class StringUtils {

    /**
     * The int a text holds, trimmed; 0 for null, empty or non-numeric text.
     */
    public static int parseIntSafe(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
