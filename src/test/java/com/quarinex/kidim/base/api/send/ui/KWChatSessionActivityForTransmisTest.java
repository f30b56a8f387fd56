/*
 * Forwards a chat message through the app's forward helper and drives the session picker that it
 * opens. One chat with a peer is seeded on the IM server, and the test waits until that chat
 * appears as a row in the picker fragment. It clicks the row and confirms in the share dialog. It
 * then checks that the server session holds the forwarded content, sent from the signed-in user,
 * and that the picker activity is finishing.
 */
package com.quarinex.kidim.base.api.send.ui;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatSessionMsg;
import com.quarinex.shell.AppContext;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.dialog.KWShareTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import imserver.ImServer;

/**
 * Forwarding a message (imsharechatsession with imtransmisParam): the picker lists the user's
 * chats, and picking one and confirming sends the same content there.
 */
@RunWith(RobolectricTestRunner.class)
public class KWChatSessionActivityForTransmisTest {

    /**
     * Returns the first fragment of the given type among the activity's top-level fragments and
     * their direct children, searching one level deep only. It returns null when nothing matches.
     * The activity must be a FragmentActivity, otherwise the cast throws.
     */
    private static <T> T find(Activity a, Class<T> type) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return type.cast(c);
                }
            }
        }
        return null;
    }

    /**
     * Returns the adapter index of the first ChatSessionMsg whose thread equals the key, or -1 if
     * there is none. Other item types are skipped, and the index does not count list header views.
     */
    private static int rowOf(KWChatSessionFragmentForTransmis picker, String thread) {
        for (int i = 0; i < picker.chatSessionAdapter.getCount(); i++) {
            Object o = picker.chatSessionAdapter.getItem(i);
            if (o instanceof ChatSessionMsg && thread.equals(((ChatSessionMsg) o).getThread())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aMessageIsForwardedToThePickedChat() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        String me = ChatTestSupport.me();
        ImServer.Session s = ImServer.openSession("11", "imT-peer8", me);
        // One message is seeded so the chat exists with history, and the forward must then raise
        // the session's message count from 1 to 2.
        ImServer.send(s.businessKey, "imT-peer8", "Peer Eight", "APP", 100, "{\"message\":\"hi imT\"}");

        // what a chat's "forward" on a message does
        ChatMsg message = new ChatMsg();
        // Type 100 with a JSON message body is the same shape that ImServer.send is given for text
        // in these tests.
        message.contentType = 100;
        message.msgContent = "{\"message\":\"forward me\"}";
        AppContext.getInstance().getForwardHelper().forwardMessage(host, message);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(KWChatSessionActivityForTransmis.class.getName(), next.getComponent().getClassName());
        KWChatSessionActivityForTransmis activity = Robolectric.buildActivity(KWChatSessionActivityForTransmis.class, next).setup().get();

        // The wait requires both the picker fragment and a row for the seeded session, because the
        // rows arrive after the fragment appears.
        await(() -> find(activity, KWChatSessionFragmentForTransmis.class) != null
                && rowOf(find(activity, KWChatSessionFragmentForTransmis.class), s.businessKey) >= 0);
        KWChatSessionFragmentForTransmis picker = find(activity, KWChatSessionFragmentForTransmis.class);
        ListView list = picker.listView;
        // Exact specs of 1000 by 3000 make the list lay out enough child views that the target row
        // exists as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        // The ListView position is the adapter index plus the header count; for example, index 0
        // with one header gives position 1. getChildAt with that position works because after a
        // fresh layout from the top the first child is position 0.
        int position = rowOf(picker, s.businessKey) + list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position), position, 0);

        await(() -> find(activity, KWShareTipDialog.class) != null && find(activity, KWShareTipDialog.class).getView() != null);
        // Clicking the dialog's confirm area is the step that sends the message.
        find(activity, KWShareTipDialog.class).getView().findViewById(R.id.imShareOklRl).performClick();

        // Index 1 is the forwarded message, because index 0 is the seeded one.
        await(() -> s.messages.size() == 2);
        JSONObject sent = s.messages.get(1);
        assertEquals(me, sent.getString("fromUserId"));
        assertTrue(sent.getString("msgContent").contains("forward me"));
        // The picker is also required to be finishing once the forward has gone out.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
