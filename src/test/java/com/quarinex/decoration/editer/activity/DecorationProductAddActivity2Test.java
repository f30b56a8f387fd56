/*
 * Drives the two-tab product picker end to end against the in-process Backend. It seeds shop
 * goods, platform SKUs and brands, then opens the screen by its route and waits for both tabs to
 * load. It picks one row in each tab after narrowing the platform tab by brand, and captures what
 * commit posts on the event bus. Tables are emptied after each test, so every test seeds its own
 * rows; shop goods come from the other add-product test's helper.
 */
package com.quarinex.decoration.editer.activity;

import static com.quarinex.decoration.editer.activity.DecorationRoutes.await;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.click;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.open;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.editer.model.ProductInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.event.EventBusHelper;
import backend.Backend;
import event.ProductInfoEvent;

/**
 * "decoration_add_product2": the shop's goods and the platform's goods in two tabs, the platform
 * tab filtered by brand; commit hands back both tabs' picks, the shop's first.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationProductAddActivity2Test {

    @BeforeClass
    public static void startBackend() {
        // Started once for the whole class; the @After method only empties the tables between
        // tests.
        Backend.start();
    }

    @After
    public void clear() {
        Backend.table("goods").clear();
        Backend.table("platformSkus").clear();
        Backend.table("platformBrands").clear();
    }

    private static void platformSku(String id, String name, String brandId) {
        // Every platform SKU gets the same refer price and commission, so the price shown as ¥9.9
        // and the profit read back later as 1.5 are fixed.
        Backend.table("platformSkus").add(new JSONObject().fluentPut("skuId", id).fluentPut("skuName", name)
                .fluentPut("referPrice", "9.9").fluentPut("commission", "1.5").fluentPut("brandId", brandId));
    }

    public static class Picked {
        public List<ProductInfo> list;

        /**
         * Registered only around the commit tap, so list holds the ProductInfoEvent list that
         * commit posts.
         */
        public void onEvent(ProductInfoEvent event) {
            list = event.getList();
        }
    }

    @Test
    public void picksOfBothTabsAreHandedBackTogether() throws Exception {
        DecorationProductAddActivityTest.goods("s1", "拿铁咖啡", "18");
        platformSku("b1", "燕麦奶", "brand1");
        platformSku("b2", "咖啡豆", "brand2");
        Backend.table("platformBrands").add(new JSONObject().fluentPut("brandId", "brand1").fluentPut("brandName", "北麦"));
        Backend.table("platformBrands").add(new JSONObject().fluentPut("brandId", "brand2").fluentPut("brandName", "南豆"));
        DecorationProductAddActivity2 activity = open("decoration_add_product2", null);
        // Loading is asynchronous; the wait ends once the shop tab shows its single good and the
        // platform tab both SKUs.
        await(() -> activity.localProductFragment.getRecyclerAdapter().getItemCount() == 1
                && activity.platformProductFragment.getRecyclerAdapter().getItemCount() == 2);
        // Commit stays disabled while nothing is picked in either tab.
        assertFalse(activity.commit.isEnabled());

        click(activity.localProductFragment.getRecyclerView().getChildAt(0));
        assertTrue(activity.commit.isEnabled());

        // the brand filter: its list comes from the backend, a brand narrows the platform goods
        click(activity.platformProductFragment.tvPingpai);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog brands = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the brand dialog is expected to be the second seeded brand, so afterwards the
        // tab shows that brand's name and keeps only SKU b2.
        brands.getListView().performItemClick(brands.getListView().getChildAt(1), 1, 1);
        // Runs the dialog's click handling queued on the main looper before waiting for the
        // filtered reload.
        ShadowLooper.idleMainLooper();
        await(() -> activity.platformProductFragment.getRecyclerAdapter().getItemCount() == 1);
        assertEquals("南豆", activity.platformProductFragment.tvPingpai.getText().toString());
        assertEquals(Arrays.asList("咖啡豆|¥9.9"), rows(activity.platformProductFragment.getRecyclerView()));
        click(activity.platformProductFragment.getRecyclerView().getChildAt(0));

        Picked picked = new Picked();
        // Unregistered in finally so a failing click leaves no subscriber on the bus for later
        // tests.
        EventBusHelper.register(picked);
        try {
            click(activity.commit);
        } finally {
            EventBusHelper.unregister(picked);
        }
        List<String> ids = new ArrayList<>();
        for (ProductInfo info : picked.list) {
            ids.add(info.getSkuId() + "/" + info.getSource());
        }
        // Each entry is skuId/source: the shop pick comes first with source 0, the platform pick
        // second with source 1.
        assertEquals(Arrays.asList("s1/0", "b2/1"), ids);
        // The platform pick's profit is the commission stored with its SKU.
        assertEquals("1.5", picked.list.get(1).getProfit());
        // Commit also closes the screen.
        assertTrue(activity.isFinishing());
    }
}
