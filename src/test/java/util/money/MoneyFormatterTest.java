/*
 * Pins MoneyFormatter's conversions between cent amounts and yuan text. It covers dividing and
 * multiplying by 100, rounding, dropping trailing zeros, grouping by thousands, and the results
 * for empty or unparseable input.
 */
package util.money;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoneyFormatterTest {

    @Test
    public void fenBecomeYuanWithTwoDecimals() {
        // 1234 / 100 = 12.34 and 5 / 100 = 0.05; empty text gives 0.00.
        assertEquals("12.34", MoneyFormatter.format("1234"));
        assertEquals("0.05", MoneyFormatter.formatMoney(5L));
        assertEquals("0.00", MoneyFormatter.formatAmount(""));
    }

    @Test
    public void fenWithDecimalsBecomeRoundedYuan() {
        // 1234.5 cents is 12.345 yuan, which rounds up to 12.35.
        assertEquals("12.35", MoneyFormatter.format("1234.5"));
    }

    @Test
    public void removeZeroDropsTrailingZeros() {
        assertEquals("10", MoneyFormatter.formatPrice(1000L, true));
        assertEquals("12.3", MoneyFormatter.formatMoney("1230", true));
        assertEquals("0", MoneyFormatter.formatLongPrice("", true));
    }

    @Test
    public void yuanInputBecomesFen() {
        assertEquals("1234", MoneyFormatter.toFen("12.34"));
        // The ¥ sign and the comma are stripped before 1234.5 × 100 = 123450; text that is no
        // number gives 0.
        assertEquals("123450", MoneyFormatter.yuanToCent("¥1,234.5"));
        assertEquals("0", MoneyFormatter.parse("abc"));
        assertEquals("1200", MoneyFormatter.toCents("12"));
    }

    @Test
    public void yuanTextIsGroupedByThousands() {
        assertEquals("1,234.50", MoneyFormatter.formatPrice("1234.5"));
        assertEquals("1,234.5", MoneyFormatter.formatPriceWithPattern("1234.5", true));
    }

    @Test
    public void thousandthsNeedingAThirdDecimalAreRoundedHalfUp() {
        // 1225 / 1000 = 1.225, which rounds half up to 1.23; with scale 1, 1.234 becomes 1.2.
        assertEquals("1.23", MoneyFormatter.formatThousandth("1225"));
        assertEquals("1.2", MoneyFormatter.formatThousandthScaled("1234", 1));
    }
}
