/*
 * Produces lowercase hex MD5 digests of strings through toHexString. md5 and md5Variant fall back
 * to fixed placeholders for empty input and to a decimal hashCode when hashing fails. md5Hex
 * encodes as UTF-8 and throws instead.
 */
package app.util;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Utils {

    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff avoids sign extension, and single digits get a leading zero, so
            // byte -1 is ff and byte 10 is 0a, always two characters per byte.
            String str = Integer.toHexString(bytes[i] & 0xff);
            if (str.length() == 1) {
                hex.append('0');
            }
            hex.append(str);
        }
        return hex.toString();
    }

    public static String md5(String text) {
        if (TextUtils.isEmpty(text))
            return "immd5";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text may hash differently
            // here than in md5Hex.
            digest.update(text.getBytes());
            return toHexString(digest.digest());
        } catch (Throwable e1) {
            return String.valueOf(text.hashCode());
        }
    }

    public static String md5Variant(String str) {
        if (TextUtils.isEmpty(str))
            return "impannel";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            return toHexString(digest.digest());
        } catch (Throwable e1) {
            return String.valueOf(str.hashCode());
        }
    }

    /**
     * MD5 of the UTF-8 bytes as 32 hex digits, upper-case when asked (the API signs).
     */
    public static String md5Hex(String text, boolean upperCase) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            String hex = toHexString(digest.digest(text.getBytes("UTF-8")));
            return upperCase ? hex.toUpperCase() : hex;
        } catch (Exception e) {
            // Any failure, including a null argument, surfaces as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
