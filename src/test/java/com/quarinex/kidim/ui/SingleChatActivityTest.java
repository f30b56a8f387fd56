/*
 * Exercises the single chat screen under Robolectric: each test routes an imconversation command
 * from the signed-in host, builds SingleChatActivity from the started intent, and waits until the
 * chat has its session key and has flushed its first history page. Sessions and peer messages are
 * seeded with ImServer, and what the chat shows is read from its adapter's data through shows.
 * open and openController are public static so other tests open chats the same way, and the
 * controller form lets a test drive the lifecycle or deliver a new intent. One test checks the two
 * list handlers on their own through a proxy view, with no screen at all.
 */
package com.quarinex.kidim.ui;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.List;

import app.chat.api.ChatListView;
import app.chat.list.MsgHandler;
import chat.adapter2.ChatHandler;

import imserver.ImServer;

/**
 * A single chat opened by its command (imconversation): its session comes from the server, a
 * text typed and sent is stored by the server and shown, and a message the other user sends
 * arrives over the socket into the open chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatActivityTest {

    /**
     * The signed-in activity from setUp that every route starts from.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = ChatTestSupport.signInAndStartIm();
    }

    /** Opens a chat the way the chat list and links do: by its command. */
    public static SingleChatActivity open(Activity host, String peer) {
        // Drops the controller, for tests that never drive the lifecycle again.
        return openController(host, peer).get();
    }

    public static ActivityController<SingleChatActivity> openController(Activity host, String peer) {
        // The peer id goes into userid and scenetype is 11, the same value the tests pass when
        // opening sessions on the server.
        Router.getInstance().build("https://m.example/im?cmd=imconversation&userid=" + peer + "&scenetype=11").navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        // Fails the calling test here if the route started nothing or started another screen.
        assertNotNull(next);
        assertEquals(SingleChatActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; callers await the history
        // load themselves.
        return Robolectric.buildActivity(SingleChatActivity.class, next).setup();
    }

    static boolean shows(SingleChatActivity chat, String text) {
        // Matches a substring of each message's body text and skips messages that have no body.
        for (ChatMsg m : chat.chatAdapter.getDatas()) {
            if (m.getChatMsgBody() != null && String.valueOf(m.getChatMsgBody().getBodyText()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sendsATextAndReceivesTheReply() throws Exception {
        String me = ChatTestSupport.me();
        SingleChatActivity chat = open(host, "imT-peer1");
        // the session key, then the first page of history
        await(() -> chat.businessKey != null && chat.isFlushingPending);
        // The server session is looked up by the key the chat obtained, so the test checks the
        // same record the send writes to.
        ImServer.Session session = ImServer.session(chat.businessKey);
        assertNotNull(session);

        ((EditText) chat.findViewById(R.id.chat_edittext)).setText("hello imT");
        chat.findViewById(R.id.chat_btn_send).performClick();
        await(() -> !session.messages.isEmpty() && shows(chat, "hello imT"));
        // The session is new, so its first stored message is the one just sent, and it must carry
        // the signed-in user as sender.
        JSONObject stored = session.messages.get(0);
        assertEquals(me, stored.getString("fromUserId"));
        assertTrue(stored.getString("msgContent").contains("hello imT"));
        assertTrue(shows(chat, "hello imT"));

        // The reply is sent on the same session and must reach the open chat without reopening it.
        ImServer.send(session.businessKey, "imT-peer1", "Peer", "APP", 100, "{\"message\":\"reply imT\"}");
        await(() -> shows(chat, "reply imT"));
        assertTrue(shows(chat, "reply imT"));
    }

    @Test
    public void opensWithTheHistoryTheServerHolds() throws Exception {
        String me = ChatTestSupport.me();
        ImServer.Session s = ImServer.openSession("11", "imT-peer3", me);
        // Seeds three messages: numbers 1 and 3 from the peer and 2 from the signed-in user, so
        // the chat should show old 1, old 2 and old 3 in that order.
        for (int i = 1; i <= 3; i++) {
            ImServer.send(s.businessKey, i == 2 ? me : "imT-peer3", null, "APP", 100, "{\"message\":\"old " + i + "\"}");
        }
        SingleChatActivity chat = open(host, "imT-peer3");
        // Waiting for the last of the three means the whole history page is shown.
        await(() -> chat.isFlushingPending && shows(chat, "old 3"));

        List<ChatMsg> shown = chat.chatAdapter.getDatas();
        assertEquals(3, shown.size());
        assertTrue(String.valueOf(shown.get(0).getChatMsgBody().getBodyText()).contains("old 1"));
        // mine on the right, the peer's on the left
        assertEquals(1, shown.get(1).msgChannel);
        assertEquals(0, shown.get(2).msgChannel);
    }

    @Test
    public void aBlankTextIsNotSent() throws Exception {
        SingleChatActivity chat = open(host, "imT-peer4");
        await(() -> chat.businessKey != null && chat.isFlushingPending);

        ((EditText) chat.findViewById(R.id.chat_edittext)).setText("   ");
        // The text is three spaces, which counts as blank: a toast is expected, and nothing may
        // reach the server or the list.
        chat.findViewById(R.id.chat_btn_send).performClick();
        // Runs posted main-thread work so the toast has been shown before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals(chat.getString(R.string.im_send_empty_message_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(ImServer.session(chat.businessKey).messages.isEmpty());
        assertEquals(0, chat.chatAdapter.getCount());
    }

    /** A chat opened again for another user shows that user's history, addressed to that user. */
    @Test
    public void aNewIntentLoadsTheOtherUsersHistory() throws Exception {
        ImServer.Session s = ImServer.openSession("11", "imT-peer6", ChatTestSupport.me());
        ImServer.send(s.businessKey, "imT-peer6", null, "APP", 100, "{\"message\":\"from six\"}");
        // The chat opens for one peer first, while the other peer's session already holds a
        // message.
        ActivityController<SingleChatActivity> controller = openController(host, "imT-peer5");
        SingleChatActivity chat = controller.get();
        await(() -> chat.businessKey != null && chat.isFlushingPending);

        Router.getInstance().build("https://m.example/im?cmd=imconversation&userid=imT-peer6&scenetype=11").navigation(host);
        // Delivers the second route's intent to the same activity instance, as happens when a
        // running chat is reused.
        controller.newIntent(shadowOf(host).getNextStartedActivity());
        await(() -> shows(chat, "from six"));
        // The first shown message must be addressed to the new peer, so the earlier peer's list
        // was replaced rather than kept.
        assertEquals("imT-peer6", chat.chatAdapter.getDatas().get(0).targetUserID);
    }

    /** Of two range updates queued together, the newer one is the range the list ends with. */
    @Test
    public void theNewestQueuedRangeIsApplied() {
        int[] range = new int[1];
        // A dynamic proxy implements the list view interface, records the first argument of each
        // onRangeChanged call and returns null for every call.
        ChatListView<?> view = (ChatListView<?>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ChatListView.class}, (p, m, a) -> {
                    if (m.getName().equals("onRangeChanged")) range[0] = (Integer) a[0];
                    return null;
                });
        // Both handler kinds get the same pair of messages and must end with the same range.
        for (Handler h : new Handler[]{new ChatHandler<>(view), new MsgHandler<>(view)}) {
            // Both updates are queued before the looper runs, with 1 and then 5 as the range
            // start, so the handler meets them together.
            h.sendMessage(h.obtainMessage(ChatHandler.MSG_UPDATE_RANGE, 1, 10));
            h.sendMessage(h.obtainMessage(ChatHandler.MSG_UPDATE_RANGE, 5, 10));
            // Idling the main looper runs both queued messages, after which the recorded value
            // must be 5.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(5, range[0]);
        }
        assertNotNull(view);
    }

    /** A message the list is told to remove leaves the list. */
    @Test
    public void aRemovedMessageLeavesTheList() throws Exception {
        ImServer.Session s = ImServer.openSession("11", "imT-peer7", ChatTestSupport.me());
        ImServer.send(s.businessKey, "imT-peer7", null, "APP", 100, "{\"message\":\"gone 1\"}");
        ImServer.send(s.businessKey, "imT-peer7", null, "APP", 100, "{\"message\":\"kept 2\"}");
        SingleChatActivity chat = open(host, "imT-peer7");
        await(() -> chat.isFlushingPending && shows(chat, "kept 2"));

        // Removes the first shown message, the older of the two in the history.
        chat.removeItem(chat.chatAdapter.getDatas().get(0));
        assertEquals(1, chat.chatAdapter.getCount());
        assertTrue(shows(chat, "kept 2") && !shows(chat, "gone 1"));
    }

    /** The quick-ask offer of a one-key reach is made once, not again each time the chat comes back. */
    @Test
    public void theQuickAskIsOfferedOnce() throws Exception {
        Router.getInstance().build("https://m.example/im?cmd=imconversation&userid=imT-peer8&scenetype=11").navigation(host);
        // The one-key reach extra is added to the routed intent before the activity is built from
        // it.
        Intent next = shadowOf(host).getNextStartedActivity().putExtra(SingleChatActivity.EXTRA_ONE_KEY_REACH, "1");
        ActivityController<SingleChatActivity> controller = Robolectric.buildActivity(SingleChatActivity.class, next).setup();
        SingleChatActivity chat = controller.get();
        await(() -> chat.businessKey != null && chat.isFlushingPending);
        // A full leave-and-return cycle; neither restart nor resume may make the offer a second
        // time.
        controller.pause().stop().restart().start().resume();
        // Runs pending main-thread work, such as a posted dialog show, before the fragments are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one ConfirmDialog fragment may be attached after the cycle.
        assertEquals(1, chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfirmDialog).count());
    }
}
