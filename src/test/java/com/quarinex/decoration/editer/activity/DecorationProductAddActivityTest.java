/*
 * Exercises the single-list product picker. Shop goods are seeded into the Backend goods table and
 * the screen is opened by its route. A name search narrows the list, and taps toggle rows while
 * the confirm button tracks the count. Confirm's result is read both from the ProductInfoEvent it
 * posts and from the activity's result code.
 */
package com.quarinex.decoration.editer.activity;

import static com.quarinex.decoration.editer.activity.DecorationRoutes.await;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.click;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.open;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.editer.model.ProductInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.event.EventBusHelper;
import backend.Backend;
import event.ProductInfoEvent;

import static org.robolectric.Shadows.shadowOf;

/**
 * "decoration_add_product": the shop's goods, searched by name; confirm counts the picked rows and
 * hands them back.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationProductAddActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void clear() {
        Backend.table("goods").clear();
    }

    /**
     * Package-private so the other picker tests seed shop goods the same way; skuReferPrice
     * becomes the price shown after ¥ in each row.
     */
    static void goods(String id, String name, String price) {
        Backend.table("goods").add(new JSONObject().fluentPut("skuId", id).fluentPut("skuName", name)
                .fluentPut("skuReferPrice", price));
    }

    public static class Picked {
        public List<ProductInfo> list;

        /**
         * Holds the list from the ProductInfoEvent posted while this object is registered, that
         * is, during the confirm tap.
         */
        public void onEvent(ProductInfoEvent event) {
            list = event.getList();
        }
    }

    @Test
    public void pickedGoodsAreCountedAndHandedBack() throws Exception {
        goods("s1", "拿铁咖啡", "18");
        goods("s2", "美式咖啡", "15");
        goods("s3", "抹茶蛋糕", "26");
        DecorationProductAddActivity activity = open("decoration_add_product", null);
        // All three seeded goods must load before the search, so the later count of two can only
        // come from the filter.
        await(() -> activity.getRecyclerAdapter().getItemCount() == 3);

        activity.editProductKeysWord.setText("咖啡");
        click(activity.tvProductSearch);
        // Searching for the shared word keeps the two goods whose names contain it, in their
        // seeded order.
        await(() -> activity.getRecyclerAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("拿铁咖啡|¥18", "美式咖啡|¥15"), rows(activity.getRvContent()));
        // No row is picked yet, so confirm is disabled.
        assertFalse(activity.confirm.isEnabled());

// Each click also idles the main looper, which the bound clicks need between taps.
click(activity.getRvContent().getChildAt(0));
click(activity.getRvContent().getChildAt(1));
        assertTrue(activity.confirm.isEnabled());
        // The confirm label carries the number of picked rows in parentheses, two here.
        assertEquals("确定(2)", activity.confirm.getText().toString());
        // a second tap takes a row out again
        click(activity.getRvContent().getChildAt(1));
        // Untapping the second row drops the count in the label to one.
        assertEquals("确定(1)", activity.confirm.getText().toString());

        Picked picked = new Picked();
        EventBusHelper.register(picked);
        try {
            click(activity.confirm);
        } finally {
            EventBusHelper.unregister(picked);
        }
        List<String> ids = new ArrayList<>();
        for (ProductInfo info : picked.list) {
            ids.add(info.getSkuId());
        }
        // Only s1 stays picked, because s2 was tapped twice.
        assertEquals(Arrays.asList("s1"), ids);
        // Besides posting the event, the screen sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
