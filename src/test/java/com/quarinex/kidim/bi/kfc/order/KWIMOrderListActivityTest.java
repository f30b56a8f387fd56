/*
 * Walks the shop chat's send-order path. The chat opens through the router, a type 100 message
 * from the shop's side makes the menu visible, and the menu's first entry, bound by hand, starts
 * the order list activity. There the row at position 1 is bound, its price text checked, and
 * tapping it finishes the activity. The chat's session then gets the user's order card as its
 * second message, type 507 with number D2024002.
 */
package com.quarinex.kidim.bi.kfc.order;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.KTalkChatActivity;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import imserver.ImServer;

/**
 * In a shop chat the menu's "发送订单" opens the user's orders (ktalkorderlist); the order tapped
 * there goes into the chat as an order card (507) and the list closes.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMOrderListActivityTest {

    @Test
    public void theOrderTappedGoesIntoTheShopChat() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        Router.getInstance().build("https://m.example/im?cmd=imktalk&targetId=imT-shop1").navigation(host);
        KTalkChatActivity chat = Robolectric.buildActivity(KTalkChatActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> chat.businessKey != null && chat.isFlushingPending);
        // The server session is read so the shop can answer into it and its message list can be
        // checked at the end.
        ImServer.Session session = ImServer.session(chat.businessKey);

        // the shop's first answer puts the chat in service, which shows the menu
        assertEquals(View.GONE, chat.menuView.getVisibility());
        // peerOf gives the other party to the signed-in user in this session, so the answer comes
        // from the shop side.
        ImServer.send(session.businessKey, session.peerOf(ChatTestSupport.me()), "Shop", "APP", 100, "{\"message\":\"hello\"}");
        await(() -> chat.menuView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, chat.menuView.getVisibility());
        // the menu's built-in entry (no menu document is published)
        RecyclerView.Adapter menu = chat.menuView.adapter;
        assertEquals("发送订单", chat.menuView.adapter.getItem(0).getTitle());
        // The menu entry is created and bound by hand with view type 0 rather than laid out, then
        // clicked.
        RecyclerView.ViewHolder entry = menu.onCreateViewHolder(new FrameLayout(chat), 0);
        menu.onBindViewHolder(entry, 0);
        entry.itemView.performClick();
        // The click starts the next activity from the chat, which Robolectric records instead of
        // launching.
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(KWIMOrderListActivity.class.getName(), next.getComponent().getClassName());

        KWIMOrderListActivity orders = Robolectric.buildActivity(KWIMOrderListActivity.class, next).setup().get();
        await(() -> orders.adapter.getDataSize() > 0);
        // Three orders are expected from the backend's data.
        assertEquals(3, orders.adapter.getDataSize());
        RecyclerView.Adapter rows = orders.adapter;
        // Position 1 is bound with its own view type; it is the row the test checks and taps.
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(new FrameLayout(orders), rows.getItemViewType(1));
        rows.onBindViewHolder(row, 1);
        // 25800 cents
        assertEquals("¥258", ((android.widget.TextView) row.itemView.findViewById(R.id.tv_order_price)).getText().toString());
        row.itemView.findViewById(R.id.rl_item).performClick();
        assertTrue(orders.isFinishing());

        // Two messages are expected: the shop's hello at index 0 and the user's order card at
        // index 1.
        await(() -> session.messages.size() == 2);
        JSONObject sent = session.messages.get(1);
        assertEquals(507, sent.getIntValue("msgType"));
        assertEquals("D2024002", JSON.parseObject(sent.getString("msgContent")).getString("number"));
    }
}
