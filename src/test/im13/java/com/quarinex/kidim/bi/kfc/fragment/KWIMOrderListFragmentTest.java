package com.quarinex.kidim.bi.kfc.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.chat.ChatSdk;
import backend.Backend;
import bean.OrderItem;

/**
 * The customer-service order picker: the user's orders come from the backend and are laid out as
 * an order header, its items, and a divider between orders.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMOrderListFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private KWIMOrderListFragment show(String uid) throws InterruptedException {
        ChatSdk.getInstance().getChatParams().setUserId(uid);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KWIMOrderListFragment fragment = new KWIMOrderListFragment();
        Bundle args = new Bundle();
        args.putString("businessKey", "BK1");
        args.putString("msgId", "M1");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theOrdersAreListedWithTheirItems() throws Exception {
        KWIMOrderListFragment fragment = show("10001");
        await(() -> fragment.getAdapter().getItemCount() > 0);

        List<Integer> types = new ArrayList<>();
        for (OrderItem item : fragment.getAdapter().getItems()) {
            types.add(item.getViewHolderType());
        }
        // three orders of one item each: header, item, divider ... without a divider after the last
        assertEquals(java.util.Arrays.asList(1, 2, 3, 1, 2, 3, 1, 2), types);
        assertEquals("D2024001", fragment.getAdapter().getItem(1).getDealcode());
        assertEquals("婴儿湿巾", fragment.getAdapter().getItem(1).getTitle());
    }

    @Test
    public void aUserWithoutOrdersIsReportedAsEmpty() throws Exception {
        show("99999");
        await(() -> !Backend.table("imOrderActions").isEmpty());

        assertEquals("1", Backend.table("imOrderActions").get(0).getString("action"));
        assertEquals("BK1", Backend.table("imOrderActions").get(0).getString("businessKey"));
    }
}
