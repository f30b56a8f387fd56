package filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input in yuan: digits with one decimal point and at most two decimal places. An edit that
 * would break this is dropped, e.g. "12.34" followed by "5" stays "12.34", and a second "." is
 * refused.
 */
public class PriceInputFilter implements InputFilter {

    public static final int DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return accepts(result) ? null : "";
    }

    /**
     * Whether the whole text after the edit is a valid price (the empty text is).
     */
    public boolean accepts(String text) {
        int dot = text.indexOf('.');
        if (dot != text.lastIndexOf('.')) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '.' && (c < '0' || c > '9')) {
                return false;
            }
        }
        return dot < 0 || text.length() - dot - 1 <= DECIMALS;
    }
}
