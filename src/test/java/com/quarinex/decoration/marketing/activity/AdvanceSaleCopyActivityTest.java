package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AdvanceSaleCopyActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
        Backend.table("marketingPresells").clear();
    }

    @Test
    public void theCopyScreenTakesOverAStoredPresale() throws Exception {
        // A presale as presell/save stores it: deposit 20 yuan, deducted 50 yuan, in fen.
        Backend.table("marketingPresells").add(new JSONObject().fluentPut("product_id", "PS1")
                .fluentPut("pre_start_time", 1700000000L).fluentPut("pre_end_time", 4000000000L)
                .fluentPut("due_start_time", 4000000000L).fluentPut("due_end_time", 4100000000L)
                .fluentPut("extend", new JSONObject().fluentPut("skuId", "G003").fluentPut("sku_name", "沙发")
                        .fluentPut("deposit_price", 2000).fluentPut("inflation_price", 5000))
                .fluentPut("goods", new JSONArray().fluentAdd(new JSONObject().fluentPut("sku_id", "G003").fluentPut("goods_name", "沙发预售")
                        .fluentPut("original_price", 99900).fluentPut("floor_price", 89900).fluentPut("goods_num", 12))));

        Bundle extras = new Bundle();
        extras.putString("token", "PS1");
        AdvanceSaleCopyActivity screen = open("copypresell", extras);
        await(() -> "沙发预售".equals(screen.edProductName.getText().toString()));

        assertEquals("12", screen.edProductNumber.getText().toString());
        assertEquals("20.00", screen.edDingjin.getText().toString());
        assertEquals("50.00", screen.edKedi.getText().toString());
    }
}
