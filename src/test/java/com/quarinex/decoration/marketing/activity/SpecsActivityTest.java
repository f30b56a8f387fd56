/*
 * Tests the specs screen under route "specschoice". A product is delivered by posting an
 * AdvancedProductInfoEvent, then two specs are picked. Commit is refused while a promotion price
 * is empty or above the spec's own price. Once both prices pass, commit posts a RefreshEvent with
 * the specs and goods, caught by onEventMainThread while the test is registered, and the screen
 * finishes.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickSpecs;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.marketing.model.SpecsProductInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.event.EventBusHelper;
import events.AdvancedProductInfoEvent;
import events.RefreshEvent;

@RunWith(RobolectricTestRunner.class)
public class SpecsActivityTest {

    /**
     * Null unless a RefreshEvent arrives while the test is registered.
     */
    public RefreshEvent chosen;

    public void onEventMainThread(RefreshEvent event) {
        chosen = event;
    }

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
    }


    @Test
    public void theSpecsOfAProductGetPromotionPricesBelowTheirOwn() throws Exception {
        SpecsActivity screen = open("specschoice", new Bundle());

        // The product comes back from the picker screen.
        ProductInfo product = new ProductInfo();
        product.setSkuId("G001");
        AdvancedProductInfoEvent picked = new AdvancedProductInfoEvent();
        picked.setInfo(product);
        // The screen receives its product through this posted event; only the sku id is set on the
        // product.
        EventBusHelper.post(picked);
        pickSpecs(screen, "纯棉T恤 S码", "纯棉T恤 M码");
        assertEquals(2, screen.productList.size());

        // Specs are validated in order, so the first spec's empty price is reported.
        assertEquals("纯棉T恤 S码特卖价为空", tap(screen.tvCommit));

        for (SpecsProductInfo spec : screen.productList) {
            // 9900 fails the price check for the first spec, so the next tap is refused.
            spec.setPrice("9900");
            spec.setStock("10");
        }
        assertEquals("纯棉T恤 S码特卖价不能大于原价", tap(screen.tvCommit));

        // 7900 and 8900 pass the price check, so the commit goes through.
        screen.productList.get(0).setPrice("7900");
        screen.productList.get(1).setPrice("8900");
        EventBusHelper.register(this);
        try {
            screen.tvCommit.performClick();
        } finally {
            EventBusHelper.unregister(this);
        }
        assertNotNull(chosen);
        assertEquals(2, chosen.getList().size());
        assertNotNull(chosen.getGoods());
        assertTrue(screen.isFinishing());
    }
}
