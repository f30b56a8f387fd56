package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TeMaiCopyActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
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
        extras.putString("token", "TM1");
        TeMaiCopyActivity screen = open("copytemai", extras);
        await(() -> "帆布鞋特卖".equals(screen.edProductName.getText().toString()));

        assertEquals("帆布鞋特卖", screen.edProductName.getText().toString());
        assertEquals("69", screen.edProductActivePrice.getText().toString());
        assertEquals("30", screen.edProductNumber.getText().toString());
        assertTrue(Backend.table("marketingTemais").isEmpty());
    }
}
