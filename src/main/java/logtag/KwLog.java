package logtag;

/**
 * The log tag of the IM screens.
 */
public class KwLog {

    public static final String TAG = "kwim";

    /**
     * One line of the IM's trace under TAG, with the failure when there is one.
     */
    public static void log(String message, Throwable e) {
        if (e == null) {
            android.util.Log.i(TAG, String.valueOf(message));
        } else {
            android.util.Log.e(TAG, String.valueOf(message), e);
        }
    }
}
