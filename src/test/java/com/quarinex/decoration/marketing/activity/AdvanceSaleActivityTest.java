/*
 * Tests creating and editing a presale against the Backend's marketingPresells table. fill opens
 * the create screen and waits for its goods list, then picks goods G001 and waits for the name to
 * arrive. It then adds a cover, types price, stock, deposit and deducted amount, sets six times as
 * hours from now, and picks a store. Tests read the table size before saving because the table is
 * not cleared between them. They check stored amounts in fen, the gap between time windows,
 * reloading for an edit, and the order of deposit checks.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.addCover;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.inHours;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickGoods;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickStore;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickTime;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AdvanceSaleActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
    }

    /** A presale of G001 at 59 yuan, 10 yuan deposit worth 20, with its windows from start to pickup. */
    private static AdvanceSaleActivity fill(int payStartHours) throws Exception {
        AdvanceSaleActivity screen = open("createpresell", null);
        // Waits for the screen's goods list to load before picking goods from it.
        await(() -> screen.shopListGoods != null && !screen.shopListGoods.isEmpty());
        pickGoods("G001", null);
        // Picking G001 fills the product name with "纯棉T恤" asynchronously, so the test waits for
        // the name before filling the rest.
        await(() -> "纯棉T恤".equals(screen.edProductName.getText().toString()));
        addCover(screen, () -> screen.rvPicList.getAdapter().getItemCount() > 0);
        screen.edProductActivePrice.setText("59");
        screen.edProductNumber.setText("40");
        screen.edDingjin.setText("10");
        screen.edKedi.setText("20");
        // Times are hours from now: presale from 1 to 3, balance payment from payStartHours to 30,
        // pickup from 48 to 96.
        pickTime(screen, screen.tvSaleStartTime, inHours(1));
        pickTime(screen, screen.tvSaleEndTime, inHours(3));
        pickTime(screen, screen.tvPayStartTime, inHours(payStartHours));
        pickTime(screen, screen.tvPayEndTime, inHours(30));
        pickTime(screen, screen.tvStartTime, inHours(48));
        pickTime(screen, screen.tvEndTime, inHours(96));
        pickStore(screen, screen.tvShop);
        return screen;
    }

    @Test
    public void aPresaleIsSubmittedAndStored() throws Exception {
        AdvanceSaleActivity screen = fill(5);
        // The table size before saving, so the new row is found at this index whatever earlier
        // tests stored.
        int stored = Backend.table("marketingPresells").size();

        tap(screen.tvSave);
        await(screen::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(stored + 1, Backend.table("marketingPresells").size());
        JSONObject saved = Backend.table("marketingPresells").get(stored);
        JSONObject goods = saved.getJSONArray("goods").getJSONObject(0);
        assertEquals("G001", goods.getString("sku_id"));
        // Yuan typed on screen are stored in fen: 59 becomes 5900, deposit 10 becomes 1000,
        // deducted 20 becomes 2000.
        assertEquals(5900L, goods.getLongValue("original_price"));
        assertEquals(40, goods.getIntValue("goods_num"));
        assertEquals(1000L, saved.getJSONObject("extend").getLongValue("deposit_price"));
        assertEquals(2000L, saved.getJSONObject("extend").getLongValue("inflation_price"));
        // Times are stored in seconds. Balance start at 5 h minus presale end at 3 h gives 2 ×
        // 3600 = 7200.
        assertEquals(2 * 3600, saved.getLongValue("due_start_time") - saved.getLongValue("pre_end_time"));
        assertEquals("S001", saved.getJSONObject("extend").getJSONArray("store_list").getString(0));
    }

    @Test
    public void anEditedPresaleKeepsItsQuantityAndPickupDays() throws Exception {
        Backend.table("marketingPresells").clear();
        AdvanceSaleActivity screen = fill(5);
        tap(screen.tvSave);
        await(screen::isFinishing);
        JSONObject saved = Backend.table("marketingPresells").get(Backend.table("marketingPresells").size() - 1);

        Bundle extras = new Bundle();
        // The stored product_id opens the same screen in edit mode under the "activity_id" key.
        extras.putString("activity_id", saved.getString("product_id"));
        AdvanceSaleActivity edit = open("createpresell", extras);
        // preStartTime stays 0 until the stored presale has loaded into the screen.
        await(() -> edit.preStartTime != 0);
        // no other presale of these goods in the same hours for the tests after
        Backend.table("marketingPresells").clear();

        assertEquals("40", edit.edProductNumber.getText().toString());
        // Pickup times are stored in seconds and held by the screen in milliseconds, hence the
        // factor of 1000.
        assertEquals(saved.getJSONObject("extend").getLongValue("buy_start_time") * 1000, edit.deliveryStartTime);
        assertEquals(saved.getJSONObject("extend").getLongValue("buy_end_time") * 1000, edit.deliveryEndTime);
        // saving goes past the quantity and the pickup days, on to the stores
        assertEquals("请选择门店", tap(edit.tvSave));
    }

    @Test
    public void theBalanceOpensAnHourAfterThePresaleAtTheEarliest() throws Exception {
        // fill(3) starts balance payment at 3 h, the same hour the presale ends. The gap is 0,
        // less than the required hour.
        AdvanceSaleActivity screen = fill(3);
        int stored = Backend.table("marketingPresells").size();

        assertEquals("尾款开始支付时间须晚于预售结束时间至少一小时", tap(screen.tvSave));
        assertFalse(screen.isFinishing());
        assertEquals(stored, Backend.table("marketingPresells").size());
    }

    @Test
    public void aDepositAsHighAsThePriceIsRefused() throws Exception {
        AdvanceSaleActivity screen = fill(5);
        // A deposit of 59 equals the price of 59 and is refused, so the deposit must be strictly
        // below the price.
        screen.edDingjin.setText("59");

        assertEquals("定金首付金额不可高于预售价", tap(screen.tvSave));
        // A deposit of 30 passes the price check, but the deducted amount of 20 is not greater
        // than 30.
        screen.edDingjin.setText("30");
        assertEquals("定金膨胀后可抵金额须大于定金", tap(screen.tvSave));
    }
}
