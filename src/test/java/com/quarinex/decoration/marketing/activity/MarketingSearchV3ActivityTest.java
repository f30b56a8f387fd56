/*
 * Opens the goods search screen with services shown, narrows the goods page by a search word, taps
 * the one result, and checks the ProductInfoEvent that tap posts. The screen must then be
 * finishing.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.quarinex.decoration.editer.model.ProductInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.event.EventBusHelper;
import event.ProductInfoEvent;

@RunWith(RobolectricTestRunner.class)
public class MarketingSearchV3ActivityTest {

    /**
     * Public, and set by onEventMainThread while the test is registered.
     */
    public ProductInfoEvent picked;

    public void onEventMainThread(ProductInfoEvent event) {
        picked = event;
    }

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
    }

    @Test
    public void goodsAreSearchedAndOneIsPicked() throws Exception {
        Bundle extras = new Bundle();
        // With showService the screen has a second page, titled 到店服务, after the goods page.
        extras.putBoolean("showService", true);
        MarketingSearchV3Activity screen = open("decoration_search_product_v2", extras);
        await(() -> screen.pagerAdapter != null);
        assertEquals(2, screen.pagerAdapter.getCount());
        assertEquals("到店服务", screen.pagerAdapter.getPageTitle(1));

        MarketingSearchV2Fragment goods = (MarketingSearchV2Fragment) screen.fragments.get(0);
        // The goods page first lists all three goods, and searching "帆布" leaves only G002.
        await(() -> goods.getRecyclerAdapter() != null && goods.getRecyclerAdapter().getItemCount() == 3);
        goods.searchEdit.setText("帆布");
        // SearchData is called directly to run the search with the typed text.
        goods.SearchData();
        await(() -> goods.getRecyclerAdapter().getItemCount() == 1);

        // Measuring and laying out the list gives the layout manager child views, so
        // findViewByPosition(0) returns the row.
        goods.getRecyclerView().measure(0, 0);
        goods.getRecyclerView().layout(0, 0, 1000, 2000);
        View row = goods.getRecyclerView().getLayoutManager().findViewByPosition(0);
        EventBusHelper.register(this);
        try {
            row.performClick();
        } finally {
            EventBusHelper.unregister(this);
        }
        assertNotNull(picked);
        ProductInfo info = picked.getInfo();
        // The picked goods must be the one search result, G002.
        assertEquals("G002", info.getSkuId());
        assertTrue(screen.isFinishing());
    }
}
