package logtag;

/**
 * The log tag of the IM screens.
 */
public class KwLog {

    public static final String TAG = "kwim";
}
