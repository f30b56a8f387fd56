/*
 * Checks the two password rules in StringUtils: containsCaseAndDigits needs upper case, lower case
 * and a digit together, and isTooSimple flags each weak password listed.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void aPasswordNeedsUpperAndLowerCaseAndADigit() {
        assertTrue(StringUtils.containsCaseAndDigits("Shop2468"));
        assertFalse(StringUtils.containsCaseAndDigits("shop2468"));
        assertFalse(StringUtils.containsCaseAndDigits("SHOP2468"));
        assertFalse(StringUtils.containsCaseAndDigits("ShopShop"));
    }

    @Test
    public void runsAndRepeatsOfThreeAreTooSimple() {
        // Shop2468, whose digits rise by two, is the only password here that is not flagged.
        assertFalse(StringUtils.isTooSimple("Shop2468"));
        assertTrue(StringUtils.isTooSimple("Shop1234"));
        assertTrue(StringUtils.isTooSimple("Zyx86420"));
        assertTrue(StringUtils.isTooSimple("Shop2000"));
        assertTrue(StringUtils.isTooSimple("AbC97531"));
    }
}
