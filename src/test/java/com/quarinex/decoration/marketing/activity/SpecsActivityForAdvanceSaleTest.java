/*
 * Covers the presale specs screen in two ways. First, it is reached from the goods chooser's
 * switch with services off: goods and two specs are picked, and commit is refused until every spec
 * has a price and then a stock. Second, it is opened directly with an existing spec list and
 * editing off, where stock may only grow. A successful commit posts a RefreshEvent with the specs
 * and the goods, which the test catches through onEventMainThread while registered.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.GoodsChooserTestSupport.next;
import static com.quarinex.decoration.marketing.activity.GoodsChooserTestSupport.pickGoods;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickSpecs;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.model.SpecsProductInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.event.EventBusHelper;
import events.RefreshEvent;

@RunWith(RobolectricTestRunner.class)
public class SpecsActivityForAdvanceSaleTest {

    /**
     * Null unless a RefreshEvent is posted during the commit click.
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
    public void theSpecsChosenForAPresaleGetPricesAndStock() throws Exception {
        // The presale screen's goods chooser (no services) opens this screen from its specs switch.
        Bundle extras = new Bundle();
        extras.putBoolean("isshowservice", false);
        // With services off, the switch starts this presale screen; with services shown, the
        // chooser test sees it start SpecsActivity instead.
        open("prechoiceproduct", extras).findViewById(R.id.toggle).performClick();
        // next returns the screen the chooser just started.
        SpecsActivityForAdvanceSale screen = next(SpecsActivityForAdvanceSale.class);

        screen.tvChoice.performClick();
        // The first search result is picked; the commit check later expects its sku G001.
        pickGoods(next(MarketingSearchV3Activity.class), 0);
        pickSpecs(screen, "纯棉T恤 S码", "纯棉T恤 M码");
        assertEquals(2, screen.products.size());

        // Specs are checked in list order, price before stock, so the first spec's empty price is
        // reported first.
        assertEquals("纯棉T恤 S码预售价为空", tap(screen.tvCommit));
        for (SpecsProductInfo spec : screen.products) {
            // Prices are set on the model objects directly, not through the row views.
            spec.setPrice("8900");
        }
        // With every price set, the first spec's missing stock is now the first failure.
        assertEquals("纯棉T恤 S码库存为空", tap(screen.tvCommit));
        for (SpecsProductInfo spec : screen.products) {
            spec.setStock("10");
        }
        EventBusHelper.register(this);
        try {
            screen.tvCommit.performClick();
        } finally {
            EventBusHelper.unregister(this);
        }
        assertNotNull(chosen);
        assertEquals(2, chosen.getList().size());
        assertEquals("G001", chosen.getGoods().getSkuId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aStartedPresaleMayOnlyAddStock() throws Exception {
        SpecsProductInfo spec = new SpecsProductInfo();
        spec.setSkuName("纯棉T恤 S码");
        spec.setPrice("8900");
        spec.setStock("10");
        ArrayList<SpecsProductInfo> list = new ArrayList<>();
        list.add(spec);
        Bundle extras = new Bundle();
        extras.putSerializable("list", list);
        // With editing off, the reset button is hidden and each stock is compared with the value
        // passed in.
        extras.putBoolean("canedit", false);
        SpecsActivityForAdvanceSale screen = open("specschoiceadvancdsale", extras);
        assertEquals(View.GONE, screen.tvReset.getVisibility());

        // 8 is below the original 10, so commit is refused with a message naming the spec.
        screen.products.get(0).setStock("8");
        assertEquals("纯棉T恤 S码的库存数只可追加不可减少", tap(screen.tvCommit));
        // 12 is above 10, so the same commit passes and the screen finishes.
        screen.products.get(0).setStock("12");
        tap(screen.tvCommit);
        assertTrue(screen.isFinishing());
    }
}
