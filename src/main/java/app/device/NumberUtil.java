package app.device;

/**
 * Reads numbers that come as text from the configuration; text that is no number reads as 0.
 */
public class NumberUtil {

    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
