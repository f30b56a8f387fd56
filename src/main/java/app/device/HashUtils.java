/*
 * Hashes strings into lowercase hex MD5 digests. Null or empty input returns a fixed literal, and
 * the decimal String.hashCode is the fallback if hashing throws.
 */
package app.device;

import android.text.TextUtils;

import java.security.MessageDigest;

public class HashUtils {
    /**
     * The bytes come from getBytes() in the platform default charset, so for non-ASCII input the
     * digest depends on that charset.
     */
    public static String md5Key(String val) {
        String text = "impannel";

        if (TextUtils.isEmpty(val))
            return text;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(val.getBytes());
            byte[] m = md.digest();
            return bytesToHex(m);
        } catch (Throwable e) {
            text = String.valueOf(val.hashCode());
        }
        return text;
    }

    public static String md5Uri(String val) {
        String text = "immd5";
        if (TextUtils.isEmpty(val))
            return text;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(val.getBytes());
            byte[] m = md.digest();
            return bytesToHex(m);
        } catch (Throwable e) {
            text = String.valueOf(val.hashCode());
        }
        return text;
    }

    /**
     * Masks each byte with 0xFF to read it unsigned and pads one-digit values, so byte -1 gives
     * "ff" and 10 gives "0a"; an MD5 digest becomes 32 characters.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }
}
