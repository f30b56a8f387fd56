package utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Loading percentages: format gives a percent with two decimals, toInt reads one back as a whole
 * number (the decimals cut off), 0 for anything that is not a number.
 */
public class PercentUtils {

    public static String format(double percent) {
        if (Double.isNaN(percent) || Double.isInfinite(percent)) {
            return "0";
        }
        return new BigDecimal(percent).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(String percent) {
        try {
            return format(Double.parseDouble(percent));
        } catch (Exception e) {
            return "0";
        }
    }

    public static int toInt(String percent) {
        try {
            return (int) Double.parseDouble(percent);
        } catch (Exception e) {
            return 0;
        }
    }
}
