/*
 * Opens a one-to-one chat (scenetype 11) with a fan, has the server send a type 515 card of four
 * products, and inflates the card's row from the chat adapter. The row's own product list holds
 * three entries. Tapping its more link starts the product list activity. That activity's adapter
 * must hold all four products, with the fourth product's title and price, and its title must be
 * the plain shared-goods text.
 */
package com.quarinex.kidim.bi.productorder.activity;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.productorder.adapter.KWIMCommonOrderListAdapter;
import com.quarinex.kidim.msg.model.ChatBatchCommodityMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.SingleChatActivity;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import imserver.ImServer;

/**
 * A product card of more than three products shows three; its "more" opens all of them
 * (imusersharegoods).
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMProductListActivityTest {

    /**
     * A message body whose skuList is itself a JSON string, hence the doubled escaping. The fourth
     * product, S4, is the one the full list is checked against.
     */
    private static final String FOUR = "{\"skuList\":\"[{\\\"skuid\\\":\\\"S1\\\",\\\"title\\\":\\\"婴儿湿巾\\\",\\\"price\\\":\\\"4900\\\"},"
            + "{\\\"skuid\\\":\\\"S2\\\",\\\"title\\\":\\\"奶瓶\\\",\\\"price\\\":\\\"25800\\\"},{\\\"skuid\\\":\\\"S3\\\",\\\"title\\\":\\\"纸尿裤\\\",\\\"price\\\":\\\"8800\\\"},"
            + "{\\\"skuid\\\":\\\"S4\\\",\\\"title\\\":\\\"米粉\\\",\\\"price\\\":\\\"6600\\\"}]\"}";

    @Test
    public void moreOpensAllTheSharedProducts() throws Exception {
        android.app.Activity host = ChatTestSupport.signInAndStartIm();
        Router.getInstance().build("https://m.example/im?cmd=imconversation&userid=imT-fan4&scenetype=11").navigation(host);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for the chat to have its businessKey and to be flushing pending messages before
        // the server sends the card.
        await(() -> chat.businessKey != null && chat.isFlushingPending);
        ImServer.send(chat.businessKey, "imT-fan4", "果果妈妈", "APP", 515, FOUR);
        await(() -> position(chat) >= 0);

        View row = chat.chatAdapter.getView(position(chat), null, new ListView(chat));
        // The card's inner RecyclerView lists three of the four products.
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) row.findViewById(R.id.skuRecyclerView)).getAdapter().getItemCount());
        row.findViewById(R.id.moreTv).performClick();
        // moreTv starts the next activity from the chat, which is read back from the recorded
        // intent rather than launched.
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(KWIMProductListActivity.class.getName(), next.getComponent().getClassName());

        KWIMProductListActivity list = Robolectric.buildActivity(KWIMProductListActivity.class, next).setup().get();
        KWIMCommonOrderListAdapter products = (KWIMCommonOrderListAdapter) list.recyclerView.getAdapter();
        // The list shows all four products. Index 3 is the last one, with its price kept as the
        // string 6600.
        assertEquals(4, products.getItemCount());
        assertEquals("米粉", products.getItem(3).getItemTitle());
        assertEquals("6600", products.getItem(3).getItemSoldPrice());
        // a one-to-one chat shows no sender name over the card
        assertEquals("分享的商品", list.title);
    }

    /**
     * Returns the first row whose body is a batch commodity body, or -1 before the card arrives.
     */
    private static int position(SingleChatActivity chat) {
        for (int i = 0; i < chat.chatAdapter.getDatas().size(); i++) {
            ChatMsg m = chat.chatAdapter.getDatas().get(i);
            if (m.getChatMsgBody() instanceof ChatBatchCommodityMsgBody) {
                return i;
            }
        }
        return -1;
    }
}
