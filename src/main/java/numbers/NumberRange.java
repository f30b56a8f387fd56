package numbers;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;

/**
 * Input filter of a quantity box: an edit that would make the text a number outside min..max is
 * refused (an empty box is allowed).
 */
public class NumberRange implements InputFilter {

    public final BigDecimal min;
    public final BigDecimal max;

    public NumberRange(int min, int max) {
        this.min = new BigDecimal(min);
        this.max = new BigDecimal(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (text.isEmpty()) {
            return null;
        }
        try {
            BigDecimal value = new BigDecimal(text.endsWith(".") ? text + "0" : text);
            return value.compareTo(max) > 0 || value.compareTo(min) < 0 && text.length() >= min.toPlainString().length() ? "" : null;
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
