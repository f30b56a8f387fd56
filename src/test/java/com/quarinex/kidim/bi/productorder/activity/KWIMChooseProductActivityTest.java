/*
 * Opens the product picker through the router with an orderId extra and checks what it lists. For
 * order D2024001, the one product is bound by hand and its checkbox ticked, after which the send
 * button must be on and the selection must carry the expected sku id. A second test first opens a
 * shop chat, then sends the ticked product. It expects one 515 message in that chat's session, the
 * picker finishing, and the chat showing a single message. For D9999999 the adapter is never set
 * and the screen stays open.
 */
package com.quarinex.kidim.bi.productorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.productorder.adapter.KWIMCommonOrderListAdapter;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.KTalkChatActivity;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import imserver.ImServer;

/**
 * The product picker ("imchoosegoods"): the products of one of the user's orders, of which the user
 * ticks the ones to send; the send button turns on once one is ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMChooseProductActivityTest {

    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = ChatTestSupport.signInAndStartIm();
    }

    /**
     * Like the shared await, but with up to 2000 rounds of 10 ms, about twenty seconds, and no
     * failure when time runs out. The final idle runs work posted after the last check.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call starts a new picker from the host. The component check makes a wrong route fail
     * here rather than during setup.
     */
    private KWIMChooseProductActivity open(String orderId) {
        Bundle extras = new Bundle();
        extras.putString("orderId", orderId);
        Router.getInstance().build("imchoosegoods").with(extras).navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(KWIMChooseProductActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(KWIMChooseProductActivity.class, next).setup().get();
    }

    @Test
    public void theOrdersProductsAreListedAndTickingOneTurnsSendingOn() throws Exception {
        // The ticking steps are shared with the send test, which needs the screen in this state.
        tickTheOrdersProduct();
    }

    private KWIMChooseProductActivity tickTheOrdersProduct() throws Exception {
        KWIMChooseProductActivity screen = open("D2024001");
        // The adapter is set only once the products arrive, so its presence is what the test waits
        // on.
        await(() -> screen.recyclerView.getAdapter() != null);
        KWIMCommonOrderListAdapter adapter = (KWIMCommonOrderListAdapter) screen.recyclerView.getAdapter();

        assertEquals(1, adapter.getItemCount());
        assertEquals("婴儿湿巾", adapter.getItem(0).getItemTitle());
        RecyclerView.Adapter rows = adapter;
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(new FrameLayout(screen), rows.getItemViewType(0));
        rows.onBindViewHolder(row, 0);
        // The click goes to the checkbox in the row bound above. Idling lets the selection reach
        // the send button.
        row.itemView.findViewById(R.id.cb_kidim_select_product_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.sendButton.isEnabled());
        // The test expects the sku id to be S followed by the order id, giving SD2024001.
        assertEquals("S" + "D2024001", screen.selectedModels.get(0).getItemSkuId());
        return screen;
    }

    /**
     * With a shop chat open behind it, the ticked products are sent into that chat as one message
     * (515), shown there once, and the picker closes when the user's own message comes back.
     */
    @Test
    public void theTickedProductsArriveInTheOpenChatAndThePickerCloses() throws Exception {
        // The chat is opened before the picker, so the send has an open chat to go into.
        Router.getInstance().build("https://m.example/im?cmd=imktalk&targetId=imT-shop1").navigation(host);
        KTalkChatActivity chat = Robolectric.buildActivity(KTalkChatActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> chat.businessKey != null && chat.isFlushingPending);
        KWIMChooseProductActivity screen = tickTheOrdersProduct();

        screen.sendButton.performClick();
        ImServer.Session session = ImServer.session(chat.businessKey);
        // Index 0 is expected to be the product message, since nothing else was sent into this
        // chat.
        ChatTestSupport.await(() -> !session.messages.isEmpty());
        assertEquals(515, session.messages.get(0).getIntValue("msgType"));
        assertTrue(session.messages.get(0).getString("msgContent").contains("SD2024001"));
        ChatTestSupport.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // the chat's 200 ms for an arriving message
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Idling 300 ms covers that delay. A count of one means the product message is shown once,
        // not once for the send and again when it comes back.
        assertEquals(1, chat.chatAdapter.getCount());
    }

    @Test
    public void anotherUsersOrderShowsNoProducts() throws Exception {
        KWIMChooseProductActivity screen = open("D9999999");
        // With nothing to await, the test lets 50 rounds of 20 ms pass, about a second, idling
        // each time. It then checks that no adapter was ever set.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(screen.recyclerView.getAdapter());
        assertFalse(screen.isFinishing());
    }
}
