package filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Whole-number input within [min, max]: an edit that leaves a number outside the range, or text
 * that is not a number, is dropped. Clearing the field is allowed.
 */
public class RangeInputFilter implements InputFilter {

    public final int min;
    public final int max;

    public RangeInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        try {
            long value = Long.parseLong(result);
            return value >= min && value <= max ? null : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
