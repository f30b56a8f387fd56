/*
 * Tests copying a past presale. One row is seeded in the shape presell/save stores, and the copy
 * screen is opened with its product_id. The test checks the fields filled from it, with fen shown
 * as yuan and the store shown by name. It then sets new times, saves, and checks that a second row
 * keeps the original's goods and store.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.inHours;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickTime;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.tap;
import static org.junit.Assert.assertEquals;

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
public class AdvanceSaleCopyActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
        // Clearing the table makes the seeded row index 0 and the copy index 1.
        Backend.table("marketingPresells").clear();
    }

    @Test
    public void aCopiedPresaleIsStoredWithItsStore() throws Exception {
        // A past goods presale (service type 2) at store S001 as presell/save stores it: deposit 20
        // yuan, deducted 50 yuan, in fen.
        Backend.table("marketingPresells").add(new JSONObject().fluentPut("product_id", "PS1").fluentPut("service_type", 2)
                .fluentPut("pre_start_time", 1700000000L).fluentPut("pre_end_time", 1700003600L)
                .fluentPut("due_start_time", 1700010000L).fluentPut("due_end_time", 1700090000L)
                .fluentPut("extend", new JSONObject().fluentPut("skuId", "G003").fluentPut("sku_name", "沙发")
                        .fluentPut("store_list", new JSONArray().fluentAdd("S001"))
                        .fluentPut("buy_start_time", 1700100000L).fluentPut("buy_end_time", 1700200000L)
                        .fluentPut("deposit_price", 2000).fluentPut("inflation_price", 5000))
                .fluentPut("goods", new JSONArray().fluentAdd(new JSONObject().fluentPut("sku_id", "G003").fluentPut("goods_name", "沙发预售")
                        .fluentPut("original_price", 99900).fluentPut("floor_price", 89900).fluentPut("goods_num", 12)
                        .fluentPut("cover_img", new JSONArray().fluentAdd(new JSONObject().fluentPut("url", "http://127.0.0.1/mkt/pic/1.jpg"))))));

        Bundle extras = new Bundle();
        // The copy screen takes the presale's product_id under the "token" key.
        extras.putString("token", "PS1");
        AdvanceSaleCopyActivity screen = open("copypresell", extras);
        // The form fills asynchronously; the product name from the goods entry is the signal that
        // loading finished.
        await(() -> "沙发预售".equals(screen.edProductName.getText().toString()));

        assertEquals("12", screen.edProductNumber.getText().toString());
        // The deposit of 2000 fen shows as "20.00", and the deducted 5000 fen below shows as
        // "50.00".
        assertEquals("20.00", screen.edDingjin.getText().toString());
        assertEquals("50.00", screen.edKedi.getText().toString());
        // Store S001 from store_list is shown by its name.
        assertEquals("南京西路店", screen.tvShop.getText().toString());

        // The copy runs at new times.
        pickTime(screen, screen.tvSaleStartTime, inHours(1));
        pickTime(screen, screen.tvSaleEndTime, inHours(3));
        pickTime(screen, screen.tvPayStartTime, inHours(5));
        pickTime(screen, screen.tvPayEndTime, inHours(30));
        pickTime(screen, screen.tvStartTime, inHours(48));
        pickTime(screen, screen.tvEndTime, inHours(96));
        tap(screen.tvSave);
        await(screen::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The original row plus the copy.
        assertEquals(2, Backend.table("marketingPresells").size());
        JSONObject copy = Backend.table("marketingPresells").get(1);
        assertEquals("G003", copy.getJSONArray("goods").getJSONObject(0).getString("sku_id"));
        assertEquals("S001", copy.getJSONObject("extend").getJSONArray("store_list").getString(0));
    }
}
