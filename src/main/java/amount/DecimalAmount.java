package amount;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * An amount or quantity as the POS reads it from text or a number; empty text counts as zero.
 */
public class DecimalAmount extends BigDecimal {

    public DecimalAmount(String value) {
        super(TextUtils.isEmpty(value) ? "0" : value.trim());
    }

    public DecimalAmount(int value) {
        super(value);
    }

    public DecimalAmount(long value) {
        super(value);
    }
}
