/*
 * Robolectric tests of SpanHelper: link and action spans are applied to one string, which must end
 * with one URL span and one phone span; a plain sentence is not special text, while a landline
 * number counts as containing a span.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpanHelperTest {

    @Test
    public void linksAndPhonesGetOneSpanEach() {
        SpannableString text = new SpannableString("详情 https://shop.example/item?id=13800001111 或致电 13912345678");
        // Link spans are applied before action spans, so the URL is marked first.
        SpanHelper.applyLinkSpans(RuntimeEnvironment.getApplication(), text, null);
        SpanHelper.applyActionSpans(RuntimeEnvironment.getApplication(), text, null);

        SpanHelper.UrlSpan[] links = text.getSpans(0, text.length(), SpanHelper.UrlSpan.class);
        PhoneSpan[] phones = text.getSpans(0, text.length(), PhoneSpan.class);
        // The URL span covers the whole address with its query.
        assertEquals(1, links.length);
        assertEquals("https://shop.example/item?id=13800001111", links[0].url);
        // the number inside the link stays part of the link
        assertEquals(1, phones.length);
        // The only phone span is the standalone number after the link.
        assertEquals("13912345678", phones[0].phone);
    }

    @Test
    public void plainTextIsNotSpecial() {
        assertFalse(SpanHelper.isSpecialText("好的，明天见"));
        // A number with an area code and dash still counts as containing a span.
        assertTrue(SpanHelper.containsSpan("电话 010-12345678"));
    }
}
