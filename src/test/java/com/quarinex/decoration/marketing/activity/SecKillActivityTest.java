/*
 * Tests the create-seckill form under route "createseckill" against the backend's
 * marketingSeckills table. The helpers build on one another: create opens the screen and waits
 * until it is ready, and fillGoods links goods, a cover, prices and the type. fillAll then adds
 * both time windows, the per-user limit and the store. Each test taps save and checks the first
 * validation message, a clash dialog or the stored record. The table is not cleared between tests,
 * so counts are taken before a save and compared after it.
 */
package com.quarinex.decoration.marketing.activity;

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
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.common.dialog.BaseConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SecKillActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
    }

    /**
     * The screen counts as ready once the type field has a click listener, which fillGoods relies
     * on when it taps that field.
     */
    private static SecKillActivity create() throws Exception {
        SecKillActivity screen = open("createseckill", null);
        await(() -> !screen.tvSendCouponType.hasOnClickListeners() ? false : true);
        return screen;
    }

    /** Links goods G002 as the picker screen would, adds one uploaded cover and picks the type. */
    private static void fillGoods(SecKillActivity screen) throws Exception {
        // pickGoods delivers goods G002 as the picker screen would; the name field fills only once
        // the screen handles it, hence the wait.
        pickGoods("G002", "帆布鞋");
        await(() -> "帆布鞋".equals(screen.edProductName.getText().toString()));

        // addCover returns once the given condition holds, here a non-empty picture list.
        addCover(screen, () -> screen.rvPicList.getAdapter().getItemCount() > 0);

        // Prices are typed in whole units, and the submit test expects them stored times 100: 99
        // becomes 9900 and 59 becomes 5900.
        screen.edProductPrice.setText("99");
        screen.edProductActivePrice.setText("59");
        screen.edProductNumber.setText("20");
        screen.tvSendCouponType.performClick();
        // Picks this entry from the menu the click opened; the submit test then expects type 1 in
        // the record.
        pickMenu(screen, "限量秒杀");
    }

    /** A complete seckill of G002 from one to three hours from now. */
    private static SecKillActivity fillAll() throws Exception {
        SecKillActivity screen = create();
        fillGoods(screen);
        // inHours gives a moment that many hours from now; this two-hour window is the gap the
        // submit test finds between end_time and start_time.
        pickTime(screen, screen.tvBuyTime, inHours(1));
        pickTime(screen, screen.tvBuyEndTime, inHours(3));
        // The second pair spans from now to 48 hours ahead, well beyond the first window.
        pickTime(screen, screen.tvStartTime, inHours(0));
        pickTime(screen, screen.tvEndTime, inHours(48));
        // Stored as user_goods_limit 2.
        screen.edBuyMax.setText("2");
        // The submit test expects S001 as the first entry of extend.store_list.
        pickStore(screen, screen.tvShop);
        return screen;
    }

    /**
     * Looks for the dialog among the screen's fragments rather than in its view tree.
     */
    private static boolean clashShown(SecKillActivity screen) {
        return screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BaseConfirmDialog);
    }

    @Test
    public void aSecondSecKillOfTheSameGoodsAtTheSameTimeIsShownAsAClash() throws Exception {
        // The first is stored, unless an earlier test stored one of the same goods and time.
        SecKillActivity first = fillAll();
        // The first save may finish the screen or clash with a record left by an earlier test, so
        // either outcome ends the wait, and the count is only taken afterwards.
        tap(first.tvSave);
        await(() -> first.isFinishing() || clashShown(first));
        int stored = Backend.table("marketingSeckills").size();

        SecKillActivity second = fillAll();
        tap(second.tvSave);
        // The second form has the same goods and times as the first, so the backend has to report
        // a clash.
        await(() -> clashShown(second));

        assertTrue(clashShown(second));

        assertFalse(second.isFinishing());
        // The clash stores nothing, so the count is unchanged since the first save.
        assertEquals(stored, Backend.table("marketingSeckills").size());
    }

    @Test
    public void theFormIsCheckedInOrderBeforeSubmitting() throws Exception {
        SecKillActivity screen = create();
        // Counted before any tap, so the final check proves no refused save stored a record.
        int stored = Backend.table("marketingSeckills").size();
        // tap returns the message the click showed; with an empty form, the picture check fails
        // first.
        assertEquals("请上传商品图片", tap(screen.tvSave));

        fillGoods(screen);
        // Each field is cleared and then restored so that the next check in order is reached; the
        // last message shows the start time is checked after the quantity.
        screen.edProductActivePrice.setText("");
        assertEquals("请输入秒杀价", tap(screen.tvSave));
        screen.edProductActivePrice.setText("59");
        screen.edProductNumber.setText("");
        assertEquals("请输入活动商品数量", tap(screen.tvSave));
        screen.edProductNumber.setText("20");
        assertEquals("请选择秒杀开始时间", tap(screen.tvSave));
        assertEquals(stored, Backend.table("marketingSeckills").size());
    }

    @Test
    public void aSecKillLongerThanADayIsRefused() throws Exception {
        SecKillActivity screen = create();
        fillGoods(screen);
        pickTime(screen, screen.tvBuyTime, inHours(1));
        // 1 to 26 hours is 25 hours, over the 24-hour limit, and this is reported even though the
        // other time fields and the store are still empty.
        pickTime(screen, screen.tvBuyEndTime, inHours(26));

        assertEquals("秒杀时间不超过24小时", tap(screen.tvSave));
    }

    @Test
    public void aSecKillIsSubmittedAndStored() throws Exception {
        SecKillActivity screen = fillAll();
        tap(screen.tvSave);
        await(screen::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Found by goods name, since earlier tests may have left other records in the table.
        JSONObject saved = Backend.find("marketingSeckills", a -> a.getJSONArray("goods") != null
                && "帆布鞋".equals(a.getJSONArray("goods").getJSONObject(0).getString("goods_name")));
        assertNotNull(saved);
        JSONObject goods = saved.getJSONArray("goods").getJSONObject(0);
        assertEquals("G002", goods.getString("sku_id"));
        assertEquals(9900L, goods.getLongValue("original_price"));
        assertEquals(5900L, goods.getLongValue("floor_price"));
        assertEquals(20, goods.getIntValue("goods_num"));
        assertEquals(1, saved.getIntValue("type"));
        assertEquals(2, saved.getIntValue("user_goods_limit"));
        assertEquals("S001", saved.getJSONObject("extend").getJSONArray("store_list").getString(0));
        // 7200 seconds, from the buy window of 1 to 3 hours.
        assertEquals(2 * 3600, saved.getLongValue("end_time") - saved.getLongValue("start_time"));
    }
}
