/*
 * Opens shop chats through the router and checks their traffic with the fake IM server. Each test
 * signs in, navigates from the host with a URL carrying a distinct targetId, and builds
 * KTalkChatActivity from the intent that was started. It then waits until the chat has its
 * business key and isFlushingPending is set. The tests cover the session's scene, a text sent and
 * a reply received, and a server notice that adds a hint row.
 */
package com.quarinex.kidim.ui;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatTextHintEventMsgBody;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import imserver.ImServer;

/**
 * A shop chat opened by its command (imktalk, scene 10): its session comes from the server and a
 * text sent there is stored in that session.
 */
@RunWith(RobolectricTestRunner.class)
public class KTalkChatActivityTest {

    @Test
    public void aShopChatSendsIntoItsSession() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        // The router turns cmd=imktalk into an intent started from host; the next assertion checks
        // that its target is KTalkChatActivity.
        Router.getInstance().build("https://m.example/im?cmd=imktalk&targetId=imT-shop1").navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(KTalkChatActivity.class.getName(), next.getComponent().getClassName());
        KTalkChatActivity chat = Robolectric.buildActivity(KTalkChatActivity.class, next).setup().get();
        await(() -> chat.businessKey != null && chat.isFlushingPending);
        ImServer.Session session = ImServer.session(chat.businessKey);
        assertNotNull(session);
        // The server created the session with scene type "10".
        assertEquals("10", session.sceneType);

        // Registered before sending, so only the events caused by this send and later are
        // collected.
        ChatTestSupport.Seen seen = ChatTestSupport.watch();
        ((EditText) chat.findViewById(R.id.chat_edittext)).setText("is it in stock?");
        chat.findViewById(R.id.chat_btn_send).performClick();
        // Both must hold: the server stored the text, and the IM posted it on the event bus.
        await(() -> !session.messages.isEmpty() && seen.posted("is it in stock?"));
        assertTrue(session.messages.get(0).getString("msgContent").contains("is it in stock?"));
        // the user's own text is shown once and pops up nowhere
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, chat.chatAdapter.getCount());
        assertFalse(seen.poppedUp("is it in stock?"));

        // the shop answers: the first chat after signing in shows it
        String shop = session.peerOf(ChatTestSupport.me());
        // The reply is sent from the session's other side, found with peerOf, into the same
        // business key; the text sits in the body's message field.
        ImServer.send(session.businessKey, shop, "Shop", "APP", 100, "{\"message\":\"yes, in stock\"}");
        await(() -> SingleChatActivityTest.shows(chat, "yes, in stock"));
        // await never fails on timeout, so the row is asserted after it.
        assertTrue(SingleChatActivityTest.shows(chat, "yes, in stock"));
    }

    /** The server's request for a rating (system_msg EVALUATE_ASK) is shown in the chat as its hint. */
    @Test
    public void theServersRatingRequestIsShown() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        Router.getInstance().build("https://m.example/im?cmd=imktalk&targetId=imT-shop3").navigation(host);
        KTalkChatActivity chat = Robolectric.buildActivity(KTalkChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> chat.businessKey != null && chat.isFlushingPending);

        // A system_msg notice is pushed to the signed-in user with scene "10"; its body carries
        // the chat's business key and the EVALUATE_ASK command.
        ImServer.push(ChatTestSupport.me(), ImServer.notice("system_msg", ChatTestSupport.me(), "10", new JSONObject()
                .fluentPut("businessKey", chat.businessKey).fluentPut("cmd", "EVALUATE_ASK")));
        await(() -> hint(chat) >= 0);
        // The row view is built directly from the adapter with a new ListView as parent, so the
        // chat's own list need not be laid out.
        View shown = chat.chatAdapter.getView(hint(chat), null, new ListView(chat));
        assertNotNull(ChatTestSupport.withText(shown, chat.getString(R.string.im_placeholder_1)));
    }

    /**
     * Returns the index of the first row whose body is a ChatTextHintEventMsgBody, or -1 when
     * there is none, which keeps the wait above polling.
     */
    private static int hint(KTalkChatActivity chat) {
        for (int i = 0; i < chat.chatAdapter.getDatas().size(); i++) {
            if (chat.chatAdapter.getDatas().get(i).getChatMsgBody() instanceof ChatTextHintEventMsgBody) {
                return i;
            }
        }
        return -1;
    }

    /** bbkf's command map adds "b2bimktalk", which opens the same shop chat. */
    @Test
    public void theB2bCommandOpensTheShopChat() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        // Only the started intent's target is checked; the activity is not built.
        Router.getInstance().build("https://m.example/im?cmd=b2bimktalk&targetId=imT-shop2").navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(KTalkChatActivity.class.getName(), next.getComponent().getClassName());
    }
}
