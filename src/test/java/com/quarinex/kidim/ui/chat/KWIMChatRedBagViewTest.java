/*
 * Drives a group conversation under Robolectric. Each test signs in, routes to a scene-15
 * conversation and has the backend post a red bag from a peer. It then waits for the bag's
 * left-hand row and clicks the row's content container, which brings up the tip dialog; the dialog
 * is found by scanning the chat's fragments. The first test opens the bag, then checks the
 * recorded share, the row's status, the details screen, and that a second tap adds nothing. The
 * second test checks the dialog's state for a bag with nothing left.
 */
package com.quarinex.kidim.ui.chat;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quarinex.kidim.bi.redbag.dialog.KWIMRedBagTipDialog;
import com.quarinex.kidim.msg.model.ChatRedBagMsgBody;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.SingleChatActivity;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.ImRedBag;
import imserver.ImServer;

/**
 * A red bag sent into a group chat (scene 15): tapping it asks the server, looks the sender up
 * through the group model and opens the tip dialog; opening the bag there records the share.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMChatRedBagViewTest {

    /**
     * Activity returned by signInAndStartIm; it is rebuilt before each test and is the context
     * every route is navigated from.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = ChatTestSupport.signInAndStartIm();
    }

    /**
     * Builds the conversation route from the peer id and scene type 15, then creates the
     * SingleChatActivity from the intent that navigation recorded on the host.
     */
    private SingleChatActivity openGroup(String peer) throws InterruptedException {
        Router.getInstance().build("https://m.example/im?cmd=imconversation&userid=" + peer + "&scenetype=15").navigation(host);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        // Waits until the chat has a businessKey and isFlushingPending is set, so the key handed
        // to ImRedBag.send afterwards is not null.
        await(() -> chat.businessKey != null && chat.isFlushingPending);
        return chat;
    }

    /**
     * Returns the first KWIMRedBagTipDialog among the chat's fragments, or null when none is
     * attached; the tests rely on null both while waiting for the dialog and to confirm it has
     * closed.
     */
    private static KWIMRedBagTipDialog dialog(SingleChatActivity chat) {
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof KWIMRedBagTipDialog) {
                return (KWIMRedBagTipDialog) f;
            }
        }
        return null;
    }

    @Test
    public void tappingARedBagOpensTheTipDialogAndOpeningItRecordsTheShare() throws Exception {
        SingleChatActivity chat = openGroup("imG-peer1");
        ImServer.knowUser("imG-peer1", "红包群友", "http://img.example/imG.png");
        // The amount asserted after opening, 150, equals 300 divided by 2, the two trailing
        // arguments passed here.
        ImRedBag.send(chat.businessKey, "imG-peer1", "RB-imG1", 1, null, 300, 2);
        // The row is bound asynchronously, and ChatRowClickTest.row returns null until it exists.
        await(() -> ChatRowClickTest.row(chat, KWIMChatRedBagLeftView.class) != null);
        KWIMChatRedBagLeftView row = ChatRowClickTest.row(chat, KWIMChatRedBagLeftView.class);
        assertNotNull(row);
        // the bag's style comes from the kwimconfig asset
        assertEquals("恭喜发财，大吉大利", row.messageView.getText().toString());

        // The click goes to contentContainer rather than the row itself; that view is the one that
        // starts the lookup.
        row.contentContainer.performClick();
        // The dialog can be attached before its views are bound, so the wait also requires
        // nameText to be set before its text is read.
        await(() -> dialog(chat) != null && dialog(chat).nameText != null);
        KWIMRedBagTipDialog dialog = dialog(chat);
        assertNotNull(dialog);
        assertEquals("红包群友", dialog.nameText.getText().toString());
        assertEquals(View.VISIBLE, dialog.submitButton.getVisibility());

        // The backend record and the row's body status change at different moments, so the wait
        // needs both before asserting either.
        dialog.submitButton.performClick();
        String me = ChatTestSupport.me();
        await(() -> ImRedBag.snatched("RB-imG1", me) != null && ((ChatRedBagMsgBody) row.message.getChatMsgBody()).status == 1);
        assertEquals(150, ImRedBag.snatched("RB-imG1", me).getIntValue("amount"));
        assertEquals(1, ((ChatRedBagMsgBody) row.message.getChatMsgBody()).status);
        // the share opens its details, and the dialog closes
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertNotNull(detail);
        // Dismissal is asynchronous, so the test waits for the fragment to leave the manager.
        await(() -> dialog(chat) == null);

        // tapping the opened bag again goes to its details: no second dialog, no second share
        Thread.sleep(600);
        // peekNextStartedActivity waits without consuming the intent, so the
        // getNextStartedActivity call right after still receives it.
        row.contentContainer.performClick();
        await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(chat).getNextStartedActivity());
        assertNull(dialog(chat));
        // Counts every snatch row for this order id across the whole table, so a count of one
        // shows the second tap recorded no extra share.
        assertEquals(1, Backend.table("imRedBagSnatches").stream().filter(s -> "RB-imG1".equals(s.getString("orderId"))).count());
    }

    /** A bag the others have emptied shows why in the dialog, with the details link instead of the button. */
    @Test
    public void anEmptiedBagShowsItIsGone() throws Exception {
        // A different peer id gives this test its own conversation, separate from the first test's
        // bag.
        SingleChatActivity chat = openGroup("imG-peer2");
        // This bag is sent with a reason text and 0 as its last argument, and the dialog is
        // expected to show its invalid state instead of the submit button.
        ImRedBag.send(chat.businessKey, "imG-peer2", "RB-imG2", 1, "抢完了", 100, 0);
        await(() -> ChatRowClickTest.row(chat, KWIMChatRedBagLeftView.class) != null);
        ChatRowClickTest.row(chat, KWIMChatRedBagLeftView.class).contentContainer.performClick();
        await(() -> dialog(chat) != null && dialog(chat).nameText != null);
        KWIMRedBagTipDialog dialog = dialog(chat);
        assertNotNull(dialog);
        assertEquals(View.GONE, dialog.submitButton.getVisibility());
        assertEquals(View.VISIBLE, dialog.detailText.getVisibility());
        // The title asserted here is a different string from the reason passed to send, so the
        // dialog does not simply echo that argument.
        assertEquals("手慢了，红包派完了", dialog.invalidTitleText.getText().toString());
        // No share is recorded for the signed-in user, even though the dialog was opened.
        assertNull(ImRedBag.snatched("RB-imG2", ChatTestSupport.me()));
    }
}
