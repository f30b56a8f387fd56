package marketingutils;

/**
 * Time checks of the promotion screens, on Unix times in seconds.
 */
public class TimeUtils {

    /** Whether the moment (seconds) is already past. */
    public static boolean isExpired(long seconds) {
        return seconds * 1000 < System.currentTimeMillis();
    }
}
