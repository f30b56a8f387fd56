package util;

import android.text.TextUtils;

/**
 * Text checks, among them the password rules of the password screens.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * True when the password has an upper-case letter, a lower-case letter and a digit.
     */
    public static boolean containsCaseAndDigits(String password) {
        return password != null && password.matches(".*[A-Z].*") && password.matches(".*[a-z].*")
                && password.matches(".*[0-9].*");
    }

    public static boolean hasMixedCaseAndDigit(String password) {
        return containsCaseAndDigits(password);
    }

    /**
     * True when the password has three same characters in a row ("aaa", "111") or three letters
     * or digits in a run up or down ("abc", "321"), case ignored.
     */
    public static boolean isTooSimple(String password) {
        String text = password.toLowerCase();
        for (int i = 2; i < text.length(); i++) {
            char a = text.charAt(i - 2), b = text.charAt(i - 1), c = text.charAt(i);
            if (a == b && b == c) {
                return true;
            }
            boolean letters = Character.isLetterOrDigit(a) && Character.isLetterOrDigit(b) && Character.isLetterOrDigit(c);
            if (letters && ((b - a == 1 && c - b == 1) || (a - b == 1 && b - c == 1))) {
                return true;
            }
        }
        return false;
    }
}
