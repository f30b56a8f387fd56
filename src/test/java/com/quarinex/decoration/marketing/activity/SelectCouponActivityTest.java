/*
 * Opens the coupon picker under route "markettoolcouponlist" for store S001 and waits for that
 * store's two coupons. It checks the first row's remaining count and type label, selects the row
 * and commits. The test subscribes to the event bus only around the commit click. The
 * CouponDetailsList it receives must hold the one chosen coupon, and the screen must then finish.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.model.CouponDetailsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.event.EventBusHelper;
import decoration.model.CouponDetailsList;

@RunWith(RobolectricTestRunner.class)
public class SelectCouponActivityTest {

    /**
     * Set by onEventMainThread; null means no commit event arrived while the test was registered.
     */
    public CouponDetailsList chosen;

    public void onEventMainThread(CouponDetailsList event) {
        chosen = event;
    }

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
    }

    @Test
    public void aCouponOfTheStoreIsChosen() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("shopid", "S001");
        extras.putString("shopname", "南京西路店");
        SelectCouponActivity screen = open("markettoolcouponlist", extras);
        // Fetched once, and the await below polls its count until both coupons have loaded.
        SelectCouponActivity.CouponAdapter adapter = (SelectCouponActivity.CouponAdapter) screen.getRecyclerAdapter();
        await(() -> adapter.getItemCount() == 2);

        // Laying out the list by hand gives it row views to read and click; without it,
        // findViewByPosition returns null.
        screen.getRecyclerView().measure(0, 0);
        screen.getRecyclerView().layout(0, 0, 1000, 3000);
        View first = screen.getRecyclerView().getLayoutManager().findViewByPosition(0);
        // Left to give: issued 100, given 30.
        assertEquals("70", ((TextView) first.findViewById(R.id.number)).getText().toString());
        assertEquals("现金券", ((TextView) first.findViewById(R.id.type)).getText().toString());
        first.findViewById(R.id.item).performClick();
        // Selecting a row updates the count label before anything is committed.
        assertEquals("(已选1个)", screen.total.getText().toString());

        EventBusHelper.register(this);
        try {
            // Registered only around this click, so the event must be posted during it.
            screen.commit.performClick();
        } finally {
            EventBusHelper.unregister(this);
        }
        assertNotNull(chosen);
        assertEquals(1, chosen.getList().size());
        // The list holds plain objects, so the element is cast to read its id.
        assertEquals("C0001", ((CouponDetailsInfo) chosen.getList().get(0)).getC_bmd5());
        assertTrue(screen.isFinishing());
    }
}
