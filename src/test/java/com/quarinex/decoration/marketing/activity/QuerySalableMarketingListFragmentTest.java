/*
 * Checks the service tab of the search screen. With "showService" set, the screen holds two
 * fragments and the second lists salable services. A keyword narrows that list, while blank or
 * cleared input brings the full list back. The test itself subscribes to the event bus: its public
 * onEventMainThread receives the GoodsInfoEvent posted when a row is tapped and keeps it in
 * picked.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.event.EventBusHelper;
import events.GoodsInfoEvent;

@RunWith(RobolectricTestRunner.class)
public class QuerySalableMarketingListFragmentTest {

    /**
     * Public so it can be read after the click; it stays null if no event arrives while the test
     * is registered.
     */
    public GoodsInfoEvent picked;

    public void onEventMainThread(GoodsInfoEvent event) {
        picked = event;
    }

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
    }

    @Test
    public void aServiceIsSearchedAndPickedOnTheServiceTab() throws Exception {
        Bundle extras = new Bundle();
        extras.putBoolean("showService", true);
        MarketingSearchV3Activity screen = open("decoration_search_product_v2", extras);
        // Polls until both tabs exist, since reading index 1 earlier would be out of range.
        await(() -> screen.fragments.size() == 2);
        QuerySalableMarketingListFragment services = (QuerySalableMarketingListFragment) screen.fragments.get(1);
        // The adapter is tested for null first, so getItemCount is never called before the list
        // has one; a count of one is the unfiltered list.
        await(() -> services.getRecyclerAdapter() != null && services.getRecyclerAdapter().getItemCount() == 1);

        services.searchEdit.setText("染发");
        services.SearchData();
        // This keyword matches no service, so the list empties.
        await(() -> services.getRecyclerAdapter().getItemCount() == 0);
        assertEquals(0, services.getRecyclerAdapter().getItemCount());
        // Spaces only are no keyword; clearing the box searches again by itself.
        services.searchEdit.setText("  ");
        services.SearchData();
        // Blank text counts as no keyword, so the single service comes back.
        await(() -> services.getRecyclerAdapter().getItemCount() == 1);
        services.searchEdit.setText("染发");
        services.SearchData();
        await(() -> services.getRecyclerAdapter().getItemCount() == 0);
        services.searchEdit.setText("");
        // No SearchData call here: clearing the text alone has to bring the row back.
        await(() -> services.getRecyclerAdapter().getItemCount() == 1);

        // Measuring and laying out the list by hand gives it row views, without which
        // findViewByPosition(0) would return null.
        services.getRecyclerView().measure(0, 0);
        services.getRecyclerView().layout(0, 0, 1000, 2000);
        // The test is registered only around the click, so the event has to arrive within
        // performClick; unregistering in finally keeps it off the bus even if the click throws.
        EventBusHelper.register(this);
        try {
            services.getRecyclerView().getLayoutManager().findViewByPosition(0).performClick();
        } finally {
            EventBusHelper.unregister(this);
        }
        assertNotNull(picked);
        assertEquals("F001", picked.getInfo().getStkId());
        assertTrue(screen.isFinishing());
    }
}
