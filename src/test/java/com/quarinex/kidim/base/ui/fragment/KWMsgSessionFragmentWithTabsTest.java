/*
 * Drives the tabbed message box from start to finish. It signs in, posts one notice and sends one
 * chat message, then opens the box through the router and builds the activity from the intent the
 * router started. The helpers find the box's fragment through the fragment manager and find a chat
 * row through the fragment's adapter. The test waits until both the chat row and the icon group
 * have loaded. It then inflates the icon row the way the adapter does, clicks the first icon, then
 * clicks the chat row. The shadow's queue of started activities is shared, so the test empties it
 * between clicks.
 */
package com.quarinex.kidim.base.ui.fragment;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;

import com.quarinex.kidim.base.ui.activity.KWIMMsgSessionActivity;
import com.quarinex.kidim.msg.model.ChatSessionMsg;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.SingleChatActivity;
import com.quarinex.kidim.ui.ktailnoticemsg.ui.KWIMNoticeMsgDetailActivity;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.ImMsgBox;
import imserver.ImServer;

/**
 * The message box with tabs (cmd newimmsgbox): the user's chats and, above them, one icon per
 * notice type; a chat row opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class KWMsgSessionFragmentWithTabsTest {

    /**
     * Returns the first attached fragment of the tabbed type, or null while the box has not
     * attached it yet, so await can keep polling through it.
     */
    private static KWMsgSessionFragmentWithTabs listOf(KWIMMsgSessionActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof KWMsgSessionFragmentWithTabs) {
                return (KWMsgSessionFragmentWithTabs) f;
            }
        }
        return null;
    }

    private static ChatSessionMsg row(KWMsgSessionFragmentWithTabs list, String thread) {
        // The null checks let await poll before the fragment or its adapter exists, returning null
        // instead of throwing; rows are matched by thread, so the session's business key finds its
        // chat.
        for (int i = 0; list != null && list.adapter != null && i < list.adapter.getCount(); i++) {
            Object o = list.adapter.getItem(i);
            if (o instanceof ChatSessionMsg && thread.equals(((ChatSessionMsg) o).getThread())) {
                return (ChatSessionMsg) o;
            }
        }
        return null;
    }

    @Test
    public void theBoxListsChatsAndNoticeIconsAndOpensAChat() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        String me = ChatTestSupport.me();
        // Posting a notice before the box opens gives the icon group one entry, which is the name
        // asserted below.
        ImMsgBox.post(me, "HZW_MALL", "imA-order", "订单通知", "您的订单已发货");
        ImServer.Session s = ImServer.openSession("11", "imA-peer3", me);
        ImServer.send(s.businessKey, "imA-peer3", "Peer Three", "APP", 100, "{\"message\":\"box imA\"}");

        Router.getInstance().build("https://m.example/im?cmd=newimmsgbox").navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(KWIMMsgSessionActivity.class.getName(), next.getComponent().getClassName());
        KWIMMsgSessionActivity box = Robolectric.buildActivity(KWIMMsgSessionActivity.class, next).setup().get();
        // Both conditions are needed because the chat row and the recommend group load separately,
        // and the code below reads both.
        await(() -> row(listOf(box), s.businessKey) != null && listOf(box).recommendGroup != null);
        KWMsgSessionFragmentWithTabs list = listOf(box);
        assertEquals("订单通知", list.recommendGroup.getResult().get(0).getIconName());
        // the icon row shows above the chats, and its icon opens the type's notices
        RecyclerView icons = (RecyclerView) list.adapter.getView(list.adapter.getData().indexOf(list.recommendGroup), null, new FrameLayout(box));
        RecyclerView.ViewHolder icon = icons.getAdapter().onCreateViewHolder(icons, 0);
        icons.getAdapter().onBindViewHolder(icon, 0);
        assertEquals("订单通知", ((TextView) icon.itemView.findViewById(R.id.tvShow)).getText().toString());
        icon.itemView.findViewById(R.id.tabItemLL).performClick();
        assertEquals(KWIMNoticeMsgDetailActivity.class.getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());

        // Empties the queue so the next read returns only the activity the chat row starts, not
        // the notice screen queued by the icon click.
        while (shadowOf(box).getNextStartedActivity() != null) {
        }
        // The handler is called directly with the chat row as the item; the view arguments are
        // null and the position and id are zero.
        list.onItemClicked(null, null, 0, 0, row(list, s.businessKey));
        Intent chat = shadowOf(box).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
    }
}
