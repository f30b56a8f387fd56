package app.device;

/**
 * Request values as the IM sends them: a missing value goes out as an empty string.
 */
public class ParamUtils {

    public static String format(String value) {
        return value == null ? "" : value;
    }
}
