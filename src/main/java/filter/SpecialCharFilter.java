/*
 * An InputFilter that rebuilds each inserted run from the letters, digits and spaces it contains.
 * Character.isLetterOrDigit counts CJK ideographs as letters, which is why they are kept.
 */
package filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps letters, digits, CJK characters and spaces; other characters are dropped.
 */
public class SpecialCharFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        // Returning null tells Android to accept the insertion unchanged; the rebuilt text is
        // returned only when something was dropped, e.g. "a-b" becomes "ab".
        return changed ? kept.toString() : null;
    }
}
