package codec;

import android.util.Base64;

/**
 * Base64 in Android's default form: encode breaks lines every 76 characters (callers strip the
 * "\n"), decode accepts text with or without line breaks.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
