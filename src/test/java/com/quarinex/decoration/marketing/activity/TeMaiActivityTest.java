/*
 * Robolectric tests drive the special-sale screen opened through the "createtemai" route and fill
 * its fields as a user would. They then check either the row appended to the in-memory backend
 * table "marketingTemais" or the message that a refused save returns from tap. Each test signs in,
 * waits in create until the screen has loaded, and then uses fillGoods and schedule to link goods
 * G003 and to set the theme, the times and a per-buyer limit. A save counts as done when the
 * "保存成功" toast shows, the screen finishes, and the new row is last in the table. A refusal leaves
 * the table size unchanged.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.GoodsChooserTestSupport.next;
import static com.quarinex.decoration.marketing.activity.GoodsChooserTestSupport.pickService;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.addCover;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.inHours;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickGoods;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickMenu;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickStore;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickTime;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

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
public class TeMaiActivityTest {

    @Before
    public void setUp() {
        // Every test needs a signed-in user before any screen opens.
        MarketingTestSupport.signIn();
    }

    private static TeMaiActivity create() throws Exception {
        TeMaiActivity screen = open("createtemai", null);
        // The theme row's click listener and a non-empty productShops list both show that the
        // screen's asynchronous loading has finished, so no test touches these views too early.
        await(() -> screen.tvActiveTheme.hasOnClickListeners() && !screen.productShops.isEmpty());
        return screen;
    }

    /** Links goods G003 as the picker screen would, with one cover, prices and a count. */
    private static void fillGoods(TeMaiActivity screen) throws Exception {
        // The name 棒球帽 showing up below is the sign that the picked goods were applied to the
        // form.
        pickGoods("G003", null);
        await(() -> "棒球帽".equals(screen.edProductName.getText().toString()));
        // The picture list having at least one item confirms that the cover was added.
        addCover(screen, () -> screen.rvPicList.getAdapter().getItemCount() > 0);
        // Prices are typed as whole yuan; the saved row holds them times 100, as the test below
        // asserts.
        screen.edProductPrice.setText("59");
        screen.edProductActivePrice.setText("39");
        screen.edProductNumber.setText("30");
    }

    @Test
    public void aSpecialSaleIsSubmittedAndStored() throws Exception {
        TeMaiActivity screen = create();
        fillGoods(screen);
        schedule(screen);
        pickStore(screen, screen.tvShop);
        // The count taken before saving is the index at which the new row is appended.
        int stored = Backend.table("marketingTemais").size();

        tap(screen.tvSave);
        // Saving is asynchronous; the screen finishing marks that the save has returned.
        await(screen::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(stored + 1, Backend.table("marketingTemais").size());
        JSONObject saved = Backend.table("marketingTemais").get(stored);
        JSONObject goods = saved.getJSONArray("goods").getJSONObject(0);
        assertEquals("G003", goods.getString("sku_id"));
        // The typed "59" is stored as 5900, so the stored price is the text value times 100; "39"
        // becomes 3900 in the same way.
        assertEquals(5900L, goods.getLongValue("original_price"));
        assertEquals(3900L, goods.getLongValue("floor_price"));
        assertEquals(30, goods.getIntValue("goods_num"));
        // The 3 typed into edBuyMax by schedule comes back as user_goods_limit.
        assertEquals(3, saved.getIntValue("user_goods_limit"));
        assertEquals("S001", saved.getJSONObject("extend").getJSONArray("store_list").getString(0));
        // The buy window from schedule runs from inHours(1) to inHours(5), which is 4 hours; the
        // stored span is 14400, so start_time and end_time are in seconds.
        assertEquals(4 * 3600, saved.getLongValue("end_time") - saved.getLongValue("start_time"));
    }

    @Test
    public void anEditedSpecialSaleKeepsItsCoupons() throws Exception {
        // No other sale of these goods in the same hours, before or after.
        Backend.table("marketingTemais").clear();
        TeMaiActivity screen = create();
        fillGoods(screen);
        schedule(screen);
        pickStore(screen, screen.tvShop);
        tap(screen.tvSave);
        await(screen::isFinishing);
        // The row just saved is the last row in the table.
        JSONObject saved = Backend.table("marketingTemais").get(Backend.table("marketingTemais").size() - 1);
        // The coupon is written straight into the stored row, because the create screen has no way
        // to set one.
        saved.getJSONObject("extend").put("ticket_list",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("coupon_code", "C001").fluentPut("coupon_name", "满50减10")));

        Bundle extras = new Bundle();
        // Passing the stored product_id as activity_id opens the same route as an edit of that
        // sale.
        extras.putString("activity_id", saved.getString("product_id"));
        TeMaiActivity edit = open("createtemai", extras);
        // The active price "39" showing up means the stored sale has been loaded into the form.
        await(() -> "39".equals(edit.edProductActivePrice.getText().toString()));
        Backend.table("marketingTemais").clear();

        // The coupon is read from the screen's request, which shows that loading the sale carried
        // its ticket_list into that request.
        assertEquals("C001", edit.request.getExtend().getTicket_list().get(0).getCoupon_code());
    }

    /** The theme 限量秒杀, on sale in one to five hours, shown from now for three days, 3 a buyer. */
    private static void schedule(TeMaiActivity screen) {
        // The click opens the theme menu that pickMenu then picks from.
        screen.tvActiveTheme.performClick();
        pickMenu(screen, "限量秒杀");
        // The buy window runs from one to five hours ahead; the display window below runs from now
        // to three days ahead.
        pickTime(screen, screen.tvBuyTime, inHours(1));
        pickTime(screen, screen.tvBuyEndTime, inHours(5));
        pickTime(screen, screen.tvStartTime, inHours(0));
        pickTime(screen, screen.tvEndTime, inHours(72));
        screen.edBuyMax.setText("3");
    }

    @Test
    public void aServicePickedInTheChooserIsSoldUnderItsIdNameAndPrice() throws Exception {
        TeMaiActivity screen = create();
        // The chooser is the next screen the create screen started; pressing its choice button
        // leads on to the search screen, where a service is picked.
        next(PreChoiceProductActivity.class).choice.performClick();
        pickService(next(MarketingSearchV3Activity.class));
        await(() -> "洗剪吹".equals(screen.edProductName.getText().toString()));
        // The service's price fills the original price, shown as "68" and stored as 6800.
        assertEquals("68", screen.edProductPrice.getText().toString());
        addCover(screen, () -> screen.rvPicList.getAdapter().getItemCount() > 0);
        screen.edProductActivePrice.setText("48");
        screen.edProductNumber.setText("10");
        schedule(screen);

        tap(screen.tvSave);
        await(screen::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject goods = Backend.table("marketingTemais").get(Backend.table("marketingTemais").size() - 1)
                .getJSONArray("goods").getJSONObject(0);
        // The picked service's id F001 is saved as the goods' sku_id.
        assertEquals("F001", goods.getString("sku_id"));
        assertEquals("洗剪吹", goods.getString("goods_name"));
        assertEquals(6800L, goods.getLongValue("original_price"));
    }

    @Test
    public void aSpecialSaleShorterThanTwoHoursIsRefused() throws Exception {
        TeMaiActivity screen = create();
        fillGoods(screen);
        screen.tvActiveTheme.performClick();
        pickMenu(screen, "限量秒杀");
        // The buy window runs only from one to two hours ahead, one hour in total, which is below
        // the two-hour minimum that the refusal names.
        pickTime(screen, screen.tvBuyTime, inHours(1));
        pickTime(screen, screen.tvBuyEndTime, inHours(2));
        // The table size is taken so the test can show that the refused save added no row.
        int stored = Backend.table("marketingTemais").size();

        assertEquals("特卖时间必须大于2小时", tap(screen.tvSave));
        assertFalse(screen.isFinishing());
        assertEquals(stored, Backend.table("marketingTemais").size());
    }

    @Test
    public void aSpecialSaleWithoutThemeAsksForOne() throws Exception {
        TeMaiActivity screen = create();
        // On an empty form the first complaint is about the picture, so the picture check runs
        // before the theme check.
        assertEquals("请上传商品图片", tap(screen.tvSave));
        fillGoods(screen);
        // With the goods and cover filled in, the missing theme is the next complaint.
        assertEquals("请选择活动主题", tap(screen.tvSave));
        // The refused save still leaves the picked goods in the screen's request.
        assertNotNull(screen.request.getGoods().get(0).getSku_id());
    }
}
