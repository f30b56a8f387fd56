/*
 * Converts money text for display: fen to yuan by BigDecimal division by 100, plus scaling by 100
 * or 1000 and yuan back to fen. formatFenDetailed does the fen-to-yuan work for the long and
 * string overloads and the alias names below, all at scale 2, which differ in rounding mode and in
 * whether trailing zeros are stripped or digits grouped. formatFenStrict repeats that logic but
 * lets parse and rounding errors reach the caller; the other methods return a default such as "0"
 * or "0.00" for empty or unparseable input.
 */
package util.money;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MoneyFormatter {

    /**
     * Takes yuan and only formats it, unlike the two-argument formatPrice(String, boolean), which
     * converts from fen: "1234.5" gives "1,234.50" here.
     */
    public static String formatPrice(String money) {
        return formatPriceWithPattern(money, false);
    }

    public static String formatPriceWithPattern(String money, boolean removeZero) {
        String defaultValue = removeZero ? "0" : "0.00";
        if (TextUtils.isEmpty(money)) {
            return defaultValue;
        }
        // Grouping is by three digits with symbols from the default locale; extra decimals round
        // half-even, so "2.345" gives "2.34" and "2.355" gives "2.36".
        DecimalFormat decimalFormat = removeZero ? new DecimalFormat(",###,###.##") : new DecimalFormat(",###,##0.00");
        try {
            return decimalFormat.format(new BigDecimal(money));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String toPercentage(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0";
        }

        BigDecimal zeroBD = new BigDecimal(0);
        BigDecimal moneyBD;
        try {
            moneyBD = new BigDecimal(money);
        } catch (Exception e) {
            return "0";
        }
        // compareTo ignores scale, so "0", "0.0" and "-0.00" all return "0" here.
        if (zeroBD.compareTo(moneyBD) == 0) {
            return "0";
        }

        String value = "0";
        try {
            // "0.125" times 100 is 12.500, returned as "12.5"; toPlainString keeps stripped whole
            // numbers out of exponent form, so "10" gives "1000" rather than "1E+3".
            value = (new BigDecimal(money).multiply(new BigDecimal(100))).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            value = "0";
        }
        return value;
    }

    /**
     * 千分比转百分比
     * @param money
     * @return
     */
    public static String formatThousandth(String money) {
        // Uses scale 2 and strips trailing zeros: "1300" gives "1.3".
        return formatThousandthWithScale(money, 2, true);
    }
    /**
     * 千分比转百分比
     * @param money
     * @param scale 小数点精度
     * @return
     */
    public static String formatThousandthScaled(String money, int scale) {
        // Strips trailing zeros after rounding to scale: "1234" with scale 1 gives "1.2".
        return formatThousandthWithScale(money, scale, true);
    }
    /**
     * 千分比转百分比
     * @param money
     * @param scale 小数点精度
     * @param  stripTrailingZeros true：去掉末尾的0，例如1.30 返回1.3  ；false：结果保留scale精度，例如1.30 返回1.30
     * @return
     */
    public static String formatThousandthWithScale(String money, int scale, boolean stripTrailingZeros) {
        // Empty or unparseable text gives "0" whatever the scale.
        if (TextUtils.isEmpty(money)) {
            return "0";
        }
        String value = "0";
        try {
            // A quotient with more than scale decimals rounds half up: with scale 2, "1250" gives
            // "1.25" and "1225" gives "1.23".
            BigDecimal bigDecimal = new BigDecimal(money).divide(new BigDecimal(1000), scale, BigDecimal.ROUND_HALF_UP);
            if (stripTrailingZeros) {
                value = bigDecimal.stripTrailingZeros().toPlainString();
            } else {
                // Without stripping, the result always has exactly scale decimals: "5" with scale
                // 2 gives "0.01" after rounding 0.005 up.
                value = bigDecimal.toPlainString();
            }
        } catch (Exception e) {
            value = "0";
        }
        return value;
    }

    /**
     * 百分比转千分比
     * @param money
     * @return
     */
    public static String toThousandFold(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0";
        }
        String value = "0";
        try {
            // "0.0125" times 1000 is 12.5000, returned as "12.5"; this multiplies where
            // formatThousandthWithScale divides, without rounding.
            value = (new BigDecimal(money).multiply(new BigDecimal(1000))).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            value = "0";
        }
        return value;
    }

    public static String formatFen(long money) {
        return formatFenAmount(money, false);
    }

    public static String formatFenAmount(long money, boolean removeZero) {
        // A whole number of fen divided by 100 never needs more than two decimals, so
        // ROUND_UNNECESSARY cannot throw for long input.
        return formatFenDetailed(String.valueOf(money), removeZero, 2, BigDecimal.ROUND_UNNECESSARY, false);
    }

    public static String formatFenWithOptions(long money, boolean removeZero, boolean formatPattern) {
        // formatPattern true also groups digits: 123456 fen gives "1,234.56".
        return formatFenDetailed(String.valueOf(money), removeZero, 2, BigDecimal.ROUND_UNNECESSARY, formatPattern);
    }

    /**
     * 将分单位且小数点后最多两位的字符串价格转换成小数点后最多两位的元为单位的价格
     *
     * @param money
     * @return
     */
    public static String formatFenString(String money) {
        // Rounds half up at two decimals; see formatFenStringAmount.
        return formatFenStringAmount(money, false);
    }

    /**
     * 将分单位且小数点后最多两位的字符串价格转换成小数点后最多两位的元为单位的价格
     *
     * @param money      分单位且小数点后最多两位的字符串价格，如：0.35、0.32。注: 性能建议使用formatFen(long money)重载方法
     * @param removeZero 是否移除末尾的0，如"0.00"移除"0"，"0.10"移除"0"
     * @return 可能是0.00形式，也可以是0形式，注意需要对结果进行解析数字进行判断，而不能只进行字符串比较
     */
    public static String formatFenStringAmount(String money, boolean removeZero) {
        // Rounds half up, unlike the long overloads, so fractions of a fen are accepted: "12.345"
        // gives "0.12" and "12.5" gives "0.13".
        return formatFenDetailed(money, removeZero, 2, BigDecimal.ROUND_HALF_UP, false);
    }

    /**
     * 将分单位且小数点后最多两位的字符串价格转换成小数点后最多两位的元为单位的价格
     *
     * @param money      分单位且小数点后最多两位的字符串价格，如：0.35、0.32  注: 性能建议使用formatFen(long money)重载方法
     * @param removeZero 是否移除末尾的0，如"0.00"移除"0"，"0.10"移除"0"
     * @param scale      保留小数位数（此规则只在除法中使用）
     * @param roundingMode 取整方式（此规则只在除法中使用）
     * @param formatPattern 是否格式化为以千为单位且负数需要显示负号的格式（eg:1,345.88）
     * @return 可能是0.00形式，也可以是0形式，注意需要对结果进行解析数字进行判断，而不能只进行字符串比较
     */
    public static String formatFenDetailed(String money, boolean removeZero, int scale, int roundingMode, boolean formatPattern) {
        // The default matches the requested style: "0" when trailing zeros are stripped, "0.00"
        // otherwise.
        String defaultValue = removeZero ? "0" : "0.00";
        if (TextUtils.isEmpty(money)) {
            return defaultValue;
        }
        // value starts at the default, so a parse or rounding failure in the division, such as
        // "abc" or a fraction of a fen under ROUND_UNNECESSARY, returns "0.00" or "0".
        String value = defaultValue;
        try {
            BigDecimal bigDecimal = new BigDecimal(money).divide(new BigDecimal(100), scale, roundingMode);
            if (removeZero) {
                // "1000" fen is 10.00, stripped and printed as "10" instead of "1E+1".
                value = bigDecimal.stripTrailingZeros().toPlainString();
            } else {
                value = bigDecimal.toPlainString();
            }
            if (formatPattern) {
                // Formats the yuan text already divided, so grouping applies to yuan; with
                // removeZero false two decimals are kept.
                value = formatPriceWithPattern(value, removeZero);
            }
        } catch (Exception ignore) {
        }
        return value;
    }

    /**
     * 将分单位且小数点后最多两位的字符串价格转换成小数点后最多两位的元为单位的价格
     *
     * @param money      分单位且小数点后最多两位的字符串价格，如：0.35、0.32
     * @param removeZero 是否移除末尾的0，如"0.00"移除"0"，"0.10"移除"0"
     * @param scale      保留小数位数（此规则只在除法中使用）
     * @param roundingMode 取整方式（此规则只在除法中使用）
     * @param formatPattern 是否格式化为以千为单位且负数需要显示负号的格式（eg:1,345.88）
     * @param throwing 未使用，异常总是直接向外抛出
     * @return 可能是0.00形式，也可以是0形式，注意需要对结果进行解析数字进行判断，而不能只进行字符串比较
     */
    public static String formatFenStrict(String money, boolean removeZero, int scale, int roundingMode, boolean formatPattern, boolean throwing) throws Exception {
        String defaultValue = removeZero ? "0" : "0.00";
        if (TextUtils.isEmpty(money)) {
            return defaultValue;
        }
        String value = "0";
        // A NumberFormatException from parsing or an ArithmeticException from ROUND_UNNECESSARY
        // propagates to the caller instead of becoming a default.
        BigDecimal bigDecimal = new BigDecimal(money).divide(new BigDecimal(100), scale, roundingMode);
        if (removeZero) {
            value = bigDecimal.stripTrailingZeros().toPlainString();
        } else {
            value = bigDecimal.toPlainString();
        }
        if (formatPattern) {
            value = formatPriceWithPattern(value, removeZero);
        }
        return value;
    }

    /**
     * 将分单位且小数点后最多两位的字符串价格转换成小数点后最多两位的元为单位的价格
     *
     * @param money      分单位且小数点后最多两位的字符串价格，如：0.35、0.32
     * @param removeZero 是否移除末尾的0，如"0.00"移除"0"，"0.10"移除"0"
     * @param formatPattern 是否格式化为以千为单位且负数需要显示负号的格式（eg:1,345.88）
     * @return 可能是0.00形式，也可以是0形式，注意需要对结果进行解析数字进行判断，而不能只进行字符串比较
     */
    public static String formatFenStringOptions(String money, boolean removeZero, boolean formatPattern) {
        // String.valueOf turns a null money into the text "null", which fails to parse and yields
        // the default; ROUND_UNNECESSARY makes fractions of a fen yield it too.
        return formatFenDetailed(String.valueOf(money), removeZero, 2, BigDecimal.ROUND_UNNECESSARY, formatPattern);
    }

    /**
     * 将分单位的价格转换成元为单位的价格
     *
     * @param money      分单位的价格
     * @param removeZero 是否只保留一位小数（截去小数点后第二位）
     * @return 注意需要对结果进行解析数字进行判断，而不能只进行字符串比较
     */
    public static String formatFenTrimmed(long money, boolean removeZero) {
        // Always formats with two decimals first, so the regex below always finds a second decimal
        // to drop.
        String result = formatFenAmount(money, false);
        if (removeZero) {
            // The lookbehind keeps the first decimal and deletes the one after it, truncating
            // instead of rounding: 1299 fen gives "12.99", then "12.9".
            result = result.replaceAll("(?<=\\.\\d)\\d", "");
        }
        return result;
    }

    /*
     * The screens call the fen-to-yuan conversions above under these names too: each takes fen
     * (as text or a whole number) and gives yuan with two decimals, or without trailing zeros
     * when removeZero is true.
     */
    public static String format(String fen) {
        return formatFenString(fen);
    }

    public static String format(long fen) {
        return formatFen(fen);
    }
    public static String formatAmount(String fen) {
        return formatFenString(fen);
    }

    public static String formatAmount(long fen) {
        return formatFen(fen);
    }
    public static String formatCents(String fen) {
        return formatFenString(fen);
    }

    public static String formatCents(long fen) {
        return formatFen(fen);
    }
    public static String formatLongPrice(String fen) {
        return formatFenString(fen);
    }

    public static String formatLongPrice(long fen) {
        return formatFen(fen);
    }
    public static String formatMoney(String fen) {
        return formatFenString(fen);
    }

    public static String formatMoney(long fen) {
        return formatFen(fen);
    }
    public static String formatString(String fen) {
        return formatFenString(fen);
    }

    public static String formatString(long fen) {
        return formatFen(fen);
    }
    public static String centToYuan(String fen) {
        return formatFenString(fen);
    }

    public static String centToYuan(long fen) {
        return formatFen(fen);
    }
    /**
     * The boolean aliases split by argument type: String ones round half up through
     * formatFenStringAmount, long ones go through formatFenAmount where the division is always
     * exact.
     */
    public static String format(String fen, boolean removeZero) {
        return formatFenStringAmount(fen, removeZero);
    }

    public static String format(long fen, boolean removeZero) {
        return formatFenAmount(fen, removeZero);
    }
    public static String formatAmount(String fen, boolean removeZero) {
        return formatFenStringAmount(fen, removeZero);
    }

    public static String formatAmount(long fen, boolean removeZero) {
        return formatFenAmount(fen, removeZero);
    }
    public static String formatLongPrice(String fen, boolean removeZero) {
        return formatFenStringAmount(fen, removeZero);
    }

    public static String formatLongPrice(long fen, boolean removeZero) {
        return formatFenAmount(fen, removeZero);
    }
    public static String formatMoney(String fen, boolean removeZero) {
        return formatFenStringAmount(fen, removeZero);
    }

    public static String formatMoney(long fen, boolean removeZero) {
        return formatFenAmount(fen, removeZero);
    }
    public static String formatPrice(String fen, boolean removeZero) {
        return formatFenStringAmount(fen, removeZero);
    }

    public static String formatPrice(long fen, boolean removeZero) {
        return formatFenAmount(fen, removeZero);
    }
    public static String formatReferPrice(String fen, boolean removeZero) {
        return formatFenStringAmount(fen, removeZero);
    }

    public static String formatReferPrice(long fen, boolean removeZero) {
        return formatFenAmount(fen, removeZero);
    }
    /**
     * Converts fen, like the other long overloads, whereas the one-argument formatPrice(String)
     * takes yuan.
     */
    public static String formatPrice(long fen) {
        return formatFen(fen);
    }

    /**
     * 将元为单位的输入转换成分为单位的价格: "12.34" gives "1234" and "¥1,234.5" gives "123450".
     * Empty or unparseable input gives "0".
     */
    public static String toFen(String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return "0";
        }
        try {
            // Extra decimals are kept, not rounded: "12.345" gives "1234.5", and stripping zeros
            // turns "12.00" into "1200" rather than "1200.00".
            return new BigDecimal(yuan.replace(",", "").replace("¥", "").trim())
                    .multiply(new BigDecimal(100)).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * This and the other one-line methods below return toFen's result unchanged.
     */
    public static String parse(String yuan) {
        return toFen(yuan);
    }

    public static String parsePrice(String yuan) {
        return toFen(yuan);
    }

    public static String stripFormat(String yuan) {
        return toFen(yuan);
    }

    public static String toCents(String yuan) {
        return toFen(yuan);
    }

    public static String yuanToCent(String yuan) {
        return toFen(yuan);
    }

    public static String cleanPrice(String yuan) {
        return toFen(yuan);
    }
}
