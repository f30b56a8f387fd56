/*
 * Opens a shop chat, then has the server send a type 605 message, after which the chat shows the
 * order list dialog fragment under a tag equal to its class name. One test picks the item row at
 * adapter position 1 inside the dialog's first child fragment and confirms it in the share dialog.
 * It expects the user's own message with dealcode D2024001 in the session and the order dialog
 * gone. The other test cancels the order dialog and expects an action 2 row with the session's
 * businessKey in the order actions table, which is cleared first.
 */
package com.quarinex.kidim.bi.kfc.dialog;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfc.fragment.KWIMOrderListDialogFragment;
import com.quarinex.kidim.bi.kfc.fragment.KWIMOrderListFragment;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.KTalkChatActivity;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import imserver.ImServer;

/**
 * The shop's "choose an order" message (605) opens the user's orders under the chat; an item
 * confirmed in the share dialog goes into the chat as an order card and the orders close.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMShareOrderDialogTest {

    private KTalkChatActivity chat;
    private ImServer.Session session;

    @Before
    public void openShopChatAndAskForAnOrder() throws Exception {
        android.app.Activity host = ChatTestSupport.signInAndStartIm();
        Backend.table("imOrderActions").clear();
        Router.getInstance().build("https://m.example/im?cmd=imktalk&targetId=imT-shop7").navigation(host);
        chat = Robolectric.buildActivity(KTalkChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> chat.businessKey != null && chat.isFlushingPending);
        // The server session is held so the test can both send into it and read back the messages
        // it received.
        session = ImServer.session(chat.businessKey);
        ImServer.send(session.businessKey, "imT-shop7", "Shop", "APP", 605, "{\"message\":\"请选择订单\"}");
        await(() -> dialog() != null);
    }

    /**
     * Returns null once the dialog has been dismissed, which is how the tests detect that the
     * orders closed.
     */
    private KWIMOrderListDialogFragment dialog() {
        return (KWIMOrderListDialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag(KWIMOrderListDialogFragment.class.getName());
    }

    @Test
    public void theConfirmedItemGoesIntoTheChat() throws Exception {
        KWIMOrderListDialogFragment dialog = dialog();
        // The order list is the dialog's first child fragment.
        KWIMOrderListFragment orders = (KWIMOrderListFragment) dialog.getChildFragmentManager().getFragments().get(0);
        await(() -> orders.getAdapter().getItemCount() > 0);

        // the first order's item row
        RecyclerView.Adapter rows = orders.getAdapter();
        // The row is created with its own view type and bound by hand, without laying out the
        // RecyclerView. Position 0 holds the order header.
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(new FrameLayout(chat), rows.getItemViewType(1));
        rows.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.rl_item_product_card).performClick();
        await(() -> !orders.getChildFragmentManager().getFragments().isEmpty());
        KWIMShareOrderDialog share = (KWIMShareOrderDialog) orders.getChildFragmentManager().getFragments().get(0);
        // The sub-info line shows the item's price and quantity, here 4900 and 2.
        assertEquals("¥4900 x 2", share.subinfoView.getText().toString());
        share.sureView.performClick();

        // The sent card and the dialog's removal are awaited together, since they land on separate
        // steps.
        await(() -> mine() != null && dialog() == null);
        JSONObject sent = mine();
        assertEquals("D2024001", JSON.parseObject(sent.getString("msgContent")).getString("dealcode"));
        assertNull(dialog());
    }

    /**
     * Returns the first message whose sender is the signed-in user, or null. The shop's 605 prompt
     * is passed over because the shop sent it.
     */
    private JSONObject mine() {
        for (JSONObject m : session.messages) {
            if (ChatTestSupport.me().equals(m.getString("fromUserId"))) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void closingTheOrdersReportsItToTheShop() throws Exception {
        dialog().cancelButton.performClick();
        await(() -> dialog() == null);

        assertNull(dialog());
        // Action "2" is looked up by value rather than by position, so other rows in the table
        // don't affect the check.
        JSONObject action = Backend.find("imOrderActions", a -> "2".equals(a.getString("action")));
        assertEquals(session.businessKey, action.getString("businessKey"));
    }
}
