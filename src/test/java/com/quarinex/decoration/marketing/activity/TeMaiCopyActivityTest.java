/*
 * Robolectric tests cover the copy screen opened through the "copytemai" route. Its "token" extra
 * names the product_id of a stored special sale. The screen loads that sale into its form (name,
 * active price, count, store); the tests then change the name, the price or the times, save, and
 * check the row appended to "marketingTemais". storePastSale writes a finished sale in the shape
 * that the save stores. saveAtNewTimes sets fresh buy and display times and waits for the save to
 * finish. setUp empties the table, so the last row and any lookup see only rows that the current
 * test added.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.findText;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.inHours;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickTime;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TeMaiCopyActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
        // Clearing the table ahead of each test is what makes get(size - 1) point at the copy.
        Backend.table("marketingTemais").clear();
    }

    @Test
    public void theCopyScreenTakesOverAStoredSpecialsSale() throws Exception {
        // A specials sale as temai/save stores it.
        Backend.table("marketingTemais").add(new JSONObject().fluentPut("product_id", "TM1").fluentPut("type", 1)
                .fluentPut("start_time", 1700000000L).fluentPut("end_time", 4000000000L).fluentPut("user_goods_limit", 2)
                .fluentPut("extend", new JSONObject().fluentPut("skuId", "G002").fluentPut("sku_name", "帆布鞋"))
                .fluentPut("goods", new JSONArray().fluentAdd(new JSONObject().fluentPut("sku_id", "G002").fluentPut("goods_name", "帆布鞋特卖")
                        .fluentPut("original_price", 9900).fluentPut("floor_price", 6900).fluentPut("goods_num", 30))));

        Bundle extras = new Bundle();
        // The token has to match the product_id of a stored row for the screen to find the sale.
        extras.putString("token", "TM1");
        TeMaiCopyActivity screen = open("copytemai", extras);
        // The loaded goods name is the sign that the stored sale has filled the form.
        await(() -> "帆布鞋特卖".equals(screen.edProductName.getText().toString()));

        assertEquals("帆布鞋特卖", screen.edProductName.getText().toString());
        // The stored floor_price 6900 shows as "69", which is the stored value divided by 100.
        assertEquals("69", screen.edProductActivePrice.getText().toString());
        assertEquals("30", screen.edProductNumber.getText().toString());
        assertTrue(Backend.table("marketingTemais").isEmpty());
    }

    @Test
    public void aCopiedGoodsSpecialsSaleIsStoredWithItsStore() throws Exception {
        // A past goods specials sale (service type 2) at store S001, as temai/save stores it.
        storePastSale("TMX2", 2, "G002", "帆布鞋", "帆布鞋特卖", 9900, 6900, 30);

        // Another stored specials sale, past, with an id as temai/save gives them.
        Backend.table("marketingTemais").add(new JSONObject().fluentPut("product_id", "TM2")
                .fluentPut("goods", new JSONArray().fluentAdd(new JSONObject().fluentPut("sku_id", "G001").fluentPut("goods_name", "T恤特卖"))));

        Bundle extras = new Bundle();
        extras.putString("token", "TMX2");
        TeMaiCopyActivity screen = open("copytemai", extras);
        // The store name showing up means the source sale's S001 has been matched against the
        // loaded store list.
        await(() -> "南京西路店".equals(screen.tvShop.getText().toString()));

        // The copy runs under a new name at new times.
        screen.edProductName.setText("帆布鞋新品特卖");
        // The name change is the only edit; the prices, count and store are the ones copied from
        // the source sale.
        saveAtNewTimes(screen);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject copy = Backend.table("marketingTemais").get(Backend.table("marketingTemais").size() - 1);
        assertEquals("帆布鞋新品特卖", copy.getJSONArray("goods").getJSONObject(0).getString("goods_name"));
        // The store comes from the source sale's store_list, without being picked again on this
        // screen.
        assertEquals("S001", copy.getJSONObject("extend").getJSONArray("store_list").getString(0));
        // The copy has an id of its own: a lookup by it finds the copy, not the other sale.
        assertSame(copy, Backend.find("marketingTemais", a -> copy.getString("product_id").equals(a.getString("product_id"))));
    }

    @Test
    public void aCopiedServiceSpecialsSaleIsStoredWithItsServiceStore() throws Exception {
        // A past specials sale of service F001 (service type 3) at its store S001, as temai/save stores it.
        storePastSale("TMS3", 3, "F001", "洗剪吹", "洗剪吹特惠", 6800, 5800, 20);

        Bundle extras = new Bundle();
        extras.putString("token", "TMS3");
        TeMaiCopyActivity screen = open("copytemai", extras);
        // The store list has to be loaded as well as the name, because the store-row click below
        // offers stores from that list.
        await(() -> "洗剪吹特惠".equals(screen.edProductName.getText().toString()) && !screen.useStoreList.isEmpty());

        // The store row offers the service's store without the service being picked again.
        screen.tvShop.performClick();
        // The store dialog is found by its fragment tag once the click has shown it.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("shop_dialog") != null);
        assertNotNull(findText(screen.getSupportFragmentManager().findFragmentByTag("shop_dialog").getView(), "南京西路店"));

        // The copy runs under a new name, at a new price and new times.
        screen.edProductName.setText("洗剪吹特惠第二期");
        // "45" is saved as a floor_price of 4500, the same times-100 rule as the other prices.
        screen.edProductActivePrice.setText("45");
        saveAtNewTimes(screen);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject copy = Backend.table("marketingTemais").get(Backend.table("marketingTemais").size() - 1);
        assertEquals("洗剪吹特惠第二期", copy.getJSONArray("goods").getJSONObject(0).getString("goods_name"));
        assertEquals(4500, copy.getJSONArray("goods").getJSONObject(0).getLongValue("floor_price"));
        assertEquals("S001", copy.getJSONObject("extend").getJSONArray("store_list").getString(0));
    }

    /** A past specials sale at store S001, as temai/save stores it. */
    private static void storePastSale(String id, int serviceType, String skuId, String skuName, String goodsName, long originalPrice, long floorPrice, int goodsNum) {
        // The sale runs one hour (1700000000 to 1700003600 seconds), already past. It has a buy
        // window, store S001 and one goods entry whose sku_id matches extend.skuId and which
        // carries one cover picture URL.
        Backend.table("marketingTemais").add(new JSONObject().fluentPut("product_id", id).fluentPut("type", 1).fluentPut("service_type", serviceType)
                .fluentPut("start_time", 1700000000L).fluentPut("end_time", 1700003600L).fluentPut("user_goods_limit", 2)
                .fluentPut("extend", new JSONObject().fluentPut("skuId", skuId).fluentPut("sku_name", skuName)
                        .fluentPut("store_list", new JSONArray().fluentAdd("S001"))
                        .fluentPut("buy_start_time", 1700000000L).fluentPut("buy_end_time", 1700090000L))
                .fluentPut("goods", new JSONArray().fluentAdd(new JSONObject().fluentPut("sku_id", skuId).fluentPut("goods_name", goodsName)
                        .fluentPut("original_price", originalPrice).fluentPut("floor_price", floorPrice).fluentPut("goods_num", goodsNum)
                        .fluentPut("cover_img", new JSONArray().fluentAdd(new JSONObject().fluentPut("url", "http://127.0.0.1/mkt/pic/1.jpg"))))));
    }

    /** Picks new sale and pickup times and saves the copy. */
    private static void saveAtNewTimes(TeMaiCopyActivity screen) throws InterruptedException {
        // The buy window runs from one to five hours ahead and the display window from now to 72
        // hours ahead, the same offsets that the special-sale tests use.
        pickTime(screen, screen.tvBuyTime, inHours(1));
        pickTime(screen, screen.tvBuyEndTime, inHours(5));
        pickTime(screen, screen.tvStartTime, inHours(0));
        pickTime(screen, screen.tvEndTime, inHours(72));
        tap(screen.tvSave);
        // Saving is asynchronous; the screen finishing marks that the save has returned.
        await(screen::isFinishing);
    }
}
