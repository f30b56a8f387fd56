/*
 * Drives the chat list screen under Robolectric, seeding sessions, messages and notices through
 * ImServer, ImMsgBox and the backend tables before the screen loads them. Each test routes a
 * command URL from the signed-in host and builds MsgSessionActivity from the intent that route
 * started. It then finds the list fragment among the activity's fragments and polls its adapter
 * with await until the expected row appears. Chat rows are matched by thread against the session's
 * businessKey and read through their message body. The first test also opens a single chat through
 * SingleChatActivityTest's helper to check how sending and leaving the chat affect the list.
 */
package com.quarinex.kidim.ui;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatSessionMsg;
import com.quarinex.kidim.ui.ktailnoticemsg.ui.KWIMNoticeMsgDetailActivity;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.chat.ChatSdk;
import backend.ImMsgBox;
import imserver.ImServer;

/**
 * The chat list opened by its command (imconversationlist): it lists the chats the server holds
 * for the user, a message that comes over the socket updates its row, and a long press deletes a
 * chat on the server and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgSessionActivityTest {

    /**
     * The activity setUp signs in and starts; every route in these tests navigates from it, and
     * its shadow yields the intent the next screen is built from.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from a fresh sign-in and a fresh host.
        host = ChatTestSupport.signInAndStartIm();
    }

    /**
     * Scans every adapter position and returns the first session message whose thread equals the
     * key, skipping items of other types; null means the row is gone, which the delete check
     * relies on.
     */
    private static ChatSessionMsg row(ChatSessionFragment list, String thread) {
        for (int i = 0; i < list.adapter.getCount(); i++) {
            Object o = list.adapter.getItem(i);
            if (o instanceof ChatSessionMsg && thread.equals(((ChatSessionMsg) o).getThread())) {
                return (ChatSessionMsg) o;
            }
        }
        return null;
    }

    /** The list page the screen adds (after the guide mask it shows the first time). */
    private static ChatSessionFragment listOf(MsgSessionActivity activity) {
        // Searches by type because other fragments such as the guide mask can be present; returns
        // null until the list is added, which is why callers await it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatSessionFragment) {
                return (ChatSessionFragment) f;
            }
        }
        return null;
    }

    private static String text(ChatSessionMsg m) {
        // A missing row or body reads as empty text, so await conditions can poll before the row
        // exists without throwing.
        return m == null || m.getChatMsgBody() == null ? "" : String.valueOf(m.getChatMsgBody().getBodyText());
    }

    @Test
    public void listsChatsUpdatesOnANewMessageAndDeletesOne() throws Exception {
        String me = ChatTestSupport.me();
        // The session is opened on the server before the list starts, so the first load already
        // holds it; its businessKey is the thread key rows are matched on.
        ImServer.Session s = ImServer.openSession("11", "imT-peer2", me);
        ImServer.send(s.businessKey, "imT-peer2", "Peer Two", "APP", 100, "{\"message\":\"first imT\"}");

        // Navigation only records the start in the host's shadow; the activity is then built from
        // that intent by hand.
        Router.getInstance().build("https://m.example/im?cmd=imconversationlist").navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MsgSessionActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume, and the fragment may still be added afterwards,
        // hence the await below.
        MsgSessionActivity activity = Robolectric.buildActivity(MsgSessionActivity.class, next).setup().get();
        await(() -> listOf(activity) != null);
        ChatSessionFragment list = listOf(activity);
        await(() -> text(row(list, s.businessKey)).contains("first imT"));
        assertTrue(text(row(list, s.businessKey)).contains("first imT"));

        // A second message on the same thread must change the text of the row found for that
        // thread.
        ImServer.send(s.businessKey, "imT-peer2", "Peer Two", "APP", 100, "{\"message\":\"second imT\"}");
        await(() -> text(row(list, s.businessKey)).contains("second imT"));
        assertTrue(text(row(list, s.businessKey)).contains("second imT"));

        // the user answers in the chat and the peer answers that at once: the row shows the
        // peer's answer, the chat shows each text once, and the user's own text pops up nowhere
        ChatTestSupport.Seen seen = ChatTestSupport.watch();
        // The controller is kept so the chat can later be paused, stopped and destroyed.
        ActivityController<SingleChatActivity> talk = SingleChatActivityTest.openController(host, "imT-peer2");
        SingleChatActivity chat = talk.get();
        // Waits until the history load has finished and shows the earlier text, so the typed text
        // goes into a loaded chat.
        await(() -> chat.isFlushingPending && SingleChatActivityTest.shows(chat, "second imT"));
        ((EditText) chat.findViewById(R.id.chat_edittext)).setText("third imT");
        chat.findViewById(R.id.chat_btn_send).performClick();
        // Three stored messages, the two from the peer plus the one just sent, mean the send
        // reached the server before the peer answers.
        await(() -> s.messages.size() == 3);
        ImServer.send(s.businessKey, "imT-peer2", "Peer Two", "APP", 100, "{\"message\":\"fourth imT\"}");
        await(() -> seen.posted("third imT") && seen.posted("fourth imT") && SingleChatActivityTest.shows(chat, "fourth imT"));
        // the list reads the rows again a moment after each change
        long settled = System.currentTimeMillis() + 500;
        // Await on a clock condition waits half a second, giving the list's delayed re-read time
        // to run before the row is checked.
        await(() -> System.currentTimeMillis() > settled);
        assertTrue(text(row(list, s.businessKey)).contains("fourth imT"));
        // Four entries, one per text: first, second, third and fourth; a second copy of the user's
        // own text would make five.
        assertEquals(4, chat.chatAdapter.getCount());
        assertFalse(seen.poppedUp("third imT"));

        // nor does a text sent just before going back to the list
        ((EditText) chat.findViewById(R.id.chat_edittext)).setText("fifth imT");
        chat.findViewById(R.id.chat_btn_send).performClick();
        // The chat is torn down right after the send, so that send completes with no chat open.
        talk.pause().stop().destroy();
        await(() -> seen.posted("fifth imT"));
        assertFalse(seen.poppedUp("fifth imT"));

        // Calls the fragment's long-press handler directly with no parent or view, passing the row
        // item itself.
        list.onItemLongClicked(null, null, 0, 0, row(list, s.businessKey));
        // The long press must bring up a confirm dialog, whose positive button is clicked next to
        // delete.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> row(list, s.businessKey) == null);
        assertNull(row(list, s.businessKey));
        // The backend must have received a talkRecordDel request for this session's key, so the
        // delete went to the server and not only the list.
        assertNotNull(backend.Backend.find("talkRecordDel", r -> s.businessKey.equals(r.getString("businessKey"))));
    }

    /** A notice type's row shows its name, latest notice and unread count, and opens its notices. */
    @Test
    public void showsANoticeRowAndOpensItsNotices() throws Exception {
        // One notice is posted for the signed-in user under the SDK's app code, so a single notice
        // row with an unread count of 1 is expected.
        ImMsgBox.post(ChatTestSupport.me(), ChatSdk.getInstance().getAppCode(), "imN-order", "订单通知", "订单已发货");
        Router.getInstance().build("https://m.example/im?cmd=immsgbox").navigation(host);
        MsgSessionActivity activity = Robolectric.buildActivity(MsgSessionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // pinnedItems stays null until the notice rows have loaded, so both the fragment and the
        // notices are awaited.
        await(() -> listOf(activity) != null && listOf(activity).pinnedItems != null);
        ChatSessionFragment list = listOf(activity);
        // Pinned notice rows share the adapter's data with the chats, so their index is looked up
        // and used for both getView and the click.
        int at = list.adapter.getData().indexOf(list.pinnedItems.get(0));
        // Builds the row with no view to reuse and a throwaway parent, so its labels can be read
        // without the list laying it out.
        View row = list.adapter.getView(at, null, new FrameLayout(activity));
        assertEquals("订单通知", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("订单已发货", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread_count)).getText().toString());

        list.onItemClicked(null, row, at, 0, list.adapter.getItem(at));
        assertEquals(KWIMNoticeMsgDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** When the server holds no notices for the user any more, a refresh drops the notice rows. */
    @Test
    public void aRefreshWithNoNoticesLeftDropsTheNoticeRows() throws Exception {
        String me = ChatTestSupport.me();
        ImMsgBox.post(me, ChatSdk.getInstance().getAppCode(), "imN-sale", "活动通知", "活动开始");
        Router.getInstance().build("https://m.example/im?cmd=immsgbox").navigation(host);
        MsgSessionActivity activity = Robolectric.buildActivity(MsgSessionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> listOf(activity) != null && listOf(activity).pinnedItems != null);
        ChatSessionFragment list = listOf(activity);
        assertFalse(list.pinnedItems.isEmpty());

        // Deletes this user's notices straight from the backend's msgbox table, holding the
        // table's lock while it changes.
        List<JSONObject> box = backend.Backend.table("msgbox");
        synchronized (box) {
            box.removeIf(n -> me.equals(n.getString("uid")));
        }
        // The refresh reloads from the server, which now holds no notices for the user.
        list.onRefresh();
        await(() -> list.pinnedItems.isEmpty());
        assertTrue(list.pinnedItems.isEmpty());
    }
}
