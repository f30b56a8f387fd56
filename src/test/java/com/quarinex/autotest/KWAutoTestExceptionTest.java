/*
 * Checks that a server exception keeps its log type, URL-encodes the message in its log line so a
 * "##" inside it cannot pass for a field separator, and turns a null message into an empty string.
 */
package com.quarinex.autotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KWAutoTestExceptionTest {

    @Test
    public void valuesAreKeptUrlEncodedSoTheLogLineKeepsItsSeparators() {
        KWAutoTestException e = new KWAutoTestException(KWAutoTestException.LOG_TYPE_SERVER, "500", "bad ##errMsg: 失败");

        assertEquals("serverexception", e.getLogType());
        assertTrue(e.toString(), e.toString().endsWith(":##errCode:500##errMsg:bad+%23%23errMsg%3A+%E5%A4%B1%E8%B4%A5"));
        assertEquals("", new KWAutoTestException(null, null, null).errMsg);
    }
}
