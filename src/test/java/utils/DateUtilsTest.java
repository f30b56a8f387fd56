/*
 * Parses one date-time and reads it back at day, minute and second precision, and checks that a
 * date without a time and an impossible month and day both parse to null.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Date;

public class DateUtilsTest {

    @Test
    public void dayAndMinuteTextReadBackFromParse() {
        Date date = DateUtils.parse("2024-03-05 08:07:00");
        assertEquals("2024-03-05", DateUtils.formatDate(date.getTime()));
        assertEquals("2024-03-05 08:07", DateUtils.formatTime(date.getTime()));
        assertEquals("2024-03-05 08:07:00", DateUtils.format(date.getTime()));
    }

    @Test
    public void textThatIsNoTimeParsesToNull() {
        assertNull(DateUtils.parseDateTime("2024-03-05"));
        assertNull(DateUtils.parse("2024-13-40 00:00:00"));
    }
}
