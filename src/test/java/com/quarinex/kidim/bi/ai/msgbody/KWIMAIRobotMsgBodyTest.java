package com.quarinex.kidim.bi.ai.msgbody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMProductMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMRobotDefaultMsgBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A robot message carries a nested body whose kind its content type names; a kind this version
 * does not know becomes a text body with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMAIRobotMsgBodyTest {

    @Test
    public void theContentTypeNamesTheNestedBody() {
        KWIMAIRobotMsgBody body = new KWIMAIRobotMsgBody();
        body.setContentJson("{\"robotMsgType\":\"1\",\"contentType\":\"product\",\"message\":\"{}\"}");

        assertTrue(body.getMsgBody() instanceof KWIMProductMsgBody);
        assertEquals("product", body.contentType);
    }

    @Test
    public void anUnknownContentTypeShowsAsText() {
        KWIMAIRobotMsgBody body = new KWIMAIRobotMsgBody();
        body.setContentJson("{\"contentType\":\"hologram\",\"message\":\"x\"}");

        assertTrue(body.getMsgBody() instanceof KWIMRobotDefaultMsgBody);
    }
}
