/*
 * Checks the screen that lists a pool's off-sale goods for given stores and puts the picked ones
 * back on sale. Goods and pool memberships are seeded into the Backend, and the screen is opened
 * with poolId and storeIds extras. After confirm, the test reads the poolGoods rows straight from
 * the Backend to see which rows changed.
 */
package com.quarinex.decoration.editer.activity;

import static com.quarinex.decoration.editer.activity.DecorationRoutes.await;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.click;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.open;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Backend;

/**
 * "decoration_toggle_sale_stat": a pool's goods that are off sale in the store; the picked ones are
 * put back on sale and leave the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationProductToogleSaleStatectivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void clear() {
        Backend.table("goods").clear();
        Backend.table("poolGoods").clear();
    }

    /**
     * inCatalog 0 marks a pool row as off sale in that store; the screen lists those rows, and
     * confirm sets the picked ones to 1.
     */
    private static void inPool(String poolId, String storeId, String skuId, int inCatalog) {
        Backend.table("poolGoods").add(new JSONObject().fluentPut("poolId", poolId).fluentPut("storeId", storeId)
                .fluentPut("skuId", skuId).fluentPut("inCatalog", inCatalog));
    }

    @Test
    public void pickedGoodsGoBackOnSale() throws Exception {
        DecorationProductAddActivityTest.goods("s1", "拿铁咖啡", "18");
        DecorationProductAddActivityTest.goods("s2", "美式咖啡", "15");
        DecorationProductAddActivityTest.goods("s3", "抹茶蛋糕", "26");
        // For store1, s1 and s3 are off sale and s2 is on sale; the store2 row of s2 is off sale
        // but outside the requested store.
        inPool("pool1", "store1", "s1", 0);
        inPool("pool1", "store1", "s2", 1);
        inPool("pool1", "store1", "s3", 0);
        inPool("pool1", "store2", "s2", 0);
        Bundle extras = new Bundle();
        extras.putString("poolId", "pool1");
        extras.putString("storeIds", "store1");
        DecorationProductToogleSaleStatectivity activity = open("decoration_toggle_sale_stat", extras);
        // Two rows are expected, s1 and s3, in seeded order.
        await(() -> activity.getRecyclerAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("拿铁咖啡|¥18", "抹茶蛋糕|¥26"), rows(activity.getRvContent()));

// Picking the second row, s3, puts a count of one into the confirm label.
click(activity.getRvContent().getChildAt(1));
        assertEquals("上架(1)", activity.confirm.getText().toString());
        click(activity.confirm);
        // After confirm the list reloads without the goods put back on sale.
        await(() -> activity.getRecyclerAdapter().getItemCount() == 1);

        assertEquals(Arrays.asList("拿铁咖啡|¥18"), rows(activity.getRvContent()));
        // The change is checked on the stored row itself, not only on screen.
        assertEquals(1, Backend.find("poolGoods", r -> "s3".equals(r.getString("skuId"))).getIntValue("inCatalog"));
        // the other store's row of the pool is left as it was
        assertEquals(0, Backend.find("poolGoods", r -> "store2".equals(r.getString("storeId"))).getIntValue("inCatalog"));
        // With the pick gone, the label loses its count and confirm is disabled again.
        assertEquals("上架", activity.confirm.getText().toString());
        assertFalse(activity.confirm.isEnabled());
    }
}
