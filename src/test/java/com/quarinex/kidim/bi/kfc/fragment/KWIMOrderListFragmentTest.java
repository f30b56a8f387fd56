/*
 * Hosts the order picker fragment in a bare FragmentActivity, with businessKey BK1 and msgId M1 as
 * arguments, after the chat SDK has started. With the backend's orders in place, it checks the
 * flattened row types and the first item's deal code and title. With the orders table emptied, it
 * expects the fragment to record an action 1 for BK1 in the order actions table. The orders are
 * copied before clearing and put back in a finally block, so later tests see them even if this one
 * fails.
 */
package com.quarinex.kidim.bi.kfc.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import com.quarinex.kidim.ui.ChatTestSupport;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import com.alibaba.fastjson.JSONObject;
import bean.OrderItem;

/**
 * The customer-service order picker: the user's orders come from the backend and are laid out as
 * an order header, its items, and a divider between orders.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMOrderListFragmentTest {

    @Before
    public void signIn() throws Exception {
        ChatTestSupport.signInAndStartSdk();
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds, idling the main looper each
     * round so posted results land. It doesn't throw when time runs out, so the assertions after
     * it are what fail. The last idle runs any work posted after the final check.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private KWIMOrderListFragment show() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KWIMOrderListFragment fragment = new KWIMOrderListFragment();
        Bundle args = new Bundle();
        args.putString("businessKey", "BK1");
        args.putString("msgId", "M1");
        fragment.setArguments(args);
        // The fragment goes into the activity's content view. The looper idle then runs the
        // commit, so its views exist before the adapter is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void theOrdersAreListedWithTheirItems() throws Exception {
        KWIMOrderListFragment fragment = show();
        await(() -> fragment.getAdapter().getItemCount() > 0);

        List<Integer> types = new ArrayList<>();
        for (OrderItem item : fragment.getAdapter().getItems()) {
            types.add(item.getViewHolderType());
        }
        // three orders of one item each: header, item, divider ... without a divider after the last
        assertEquals(java.util.Arrays.asList(1, 2, 3, 1, 2, 3, 1, 2), types);
        // Index 1 is the first item row, right after the first order's header.
        assertEquals("D2024001", fragment.getAdapter().getItem(1).getDealcode());
        assertEquals("婴儿湿巾", fragment.getAdapter().getItem(1).getTitle());
    }

    @Test
    public void aUserWithoutOrdersIsReportedAsEmpty() throws Exception {
        List<JSONObject> orders = new ArrayList<>(Backend.table("imOrders"));
        Backend.table("imOrders").clear();
        try {
            show();
            // An empty list shows only through the backend action row, so that row is what the
            // test waits for.
            await(() -> !Backend.table("imOrderActions").isEmpty());
        } finally {
            Backend.table("imOrders").addAll(orders);
        }

        // Action "1" is what an empty order list records, distinct from the "2" recorded when the
        // order dialog is closed in the share dialog test.
        assertEquals("1", Backend.table("imOrderActions").get(0).getString("action"));
        assertEquals("BK1", Backend.table("imOrderActions").get(0).getString("businessKey"));
    }
}
