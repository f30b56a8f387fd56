package com.quarinex.kidim.msg.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The order card a chat carries (content type 606): the text a body sends is read back into the
 * same fields through the body steps (getBodyText / setBodyText), and text that is no JSON leaves
 * the body as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoMsgBodyTest {

    @Test
    public void orderCardTextReadsBackIntoTheSameFields() {
        KWIMChatOrderInfoMsgBody sent = new KWIMChatOrderInfoMsgBody();
        sent.bdealcode = "B100";
        sent.title = "Milk powder";
        sent.price = "59.00";
        sent.number = "2";
        sent.payment = "118.00";
        sent.gentime = "1700000000";
        sent.controlType = "c1";

        ChatOrderMiddleLocalMsgBody received = new ChatOrderMiddleLocalMsgBody();
        received.setBodyText(sent.getBodyText());

        assertEquals("B100", received.bdealcode);
        assertEquals("Milk powder", received.title);
        assertEquals("59.00", received.price);
        assertEquals("2", received.number);
        assertEquals("118.00", received.payment);
        assertEquals("1700000000", received.gentime);
        assertEquals("c1", received.controlType);
    }

    @Test
    public void textThatIsNoJsonLeavesTheBody() {
        KWIMChatOrderInfoMsgBody body = new KWIMChatOrderInfoMsgBody();
        body.bdealcode = "B7";
        body.setBodyText("not json");
        assertEquals("B7", body.bdealcode);
    }
}
