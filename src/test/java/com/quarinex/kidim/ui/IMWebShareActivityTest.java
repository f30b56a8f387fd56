package com.quarinex.kidim.ui;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import imserver.ImServer;

/**
 * Sharing a web page into a chat: the chat's panel opens the page, and the message the page hands
 * back (its answer to the send button) goes into the chat as a link card (600).
 */
@RunWith(RobolectricTestRunner.class)
public class IMWebShareActivityTest {

    @Test
    public void thePagesMessageIsSentAsALinkCard() throws Exception {
        SingleChatActivity chat = SingleChatActivityTest.open(ChatTestSupport.signInAndStartIm(), "imT-peer9");
        await(() -> chat.businessKey != null && chat.isFlushingPending);

        // what the chat's panel item does
        IMWebShareActivity.startActivity(chat, "http://127.0.0.1/share/page.html");
        Intent next = shadowOf(chat).getNextStartedActivity();
        IMWebShareActivity share = Robolectric.buildActivity(IMWebShareActivity.class, next).setup().get();
        // the page's answer to the send button (the web view's bridge calls this)
        share.onMessageReceived(new JSONObject().fluentPut("title", "Spring sale")
                .fluentPut("link", "http://127.0.0.1/share/page.html").toJSONString());
        assertTrue(share.isFinishing());

        ImServer.Session session = ImServer.session(chat.businessKey);
        await(() -> !session.messages.isEmpty());
        JSONObject sent = session.messages.get(0);
        assertEquals(600, sent.getIntValue("msgType"));
        assertTrue(sent.getString("msgContent"), sent.getString("msgContent").contains("page.html"));
    }
}
