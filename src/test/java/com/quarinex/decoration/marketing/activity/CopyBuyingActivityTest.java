/*
 * Tests the group-buying copy screen. The first test seeds group buy GB1 and opens the copy screen
 * with its id. It checks the form filled from the stored row, renames the copy, sets pickup days
 * and a store, and checks that a second row with a new id keeps the prices and goods. The second
 * test opens the screen with no id, posts a SaveInviteDataEvent, and checks that the presenter's
 * request holds that same invite object.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickDay;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.event.SaveInviteDataEvent;
import com.quarinex.decoration.marketing.model.InviteData;
import com.quarinex.decoration.marketing.presenter.CopyBuyingPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.event.EventBusHelper;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CopyBuyingActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
        // Clearing the table makes the seeded row the only one, so the copy makes two.
        Backend.table("marketingGroupBuying").clear();
    }

    private static EditText input(View row) {
        return row.findViewById(R.id.et_input);
    }

    @Test
    public void aCopyIsSavedAsANewGroupBuying() throws Exception {
        // Prices are stored in fen: 9900 is 99 yuan and 5900 is 59 yuan. Times are in seconds.
        JSONObject stored = new JSONObject().fluentPut("activity_id", "GB1").fluentPut("goods_name", "两人拼").fluentPut("type", 2)
                .fluentPut("service_type", 2).fluentPut("rel_goods_name", "帆布鞋").fluentPut("original_price", 9900)
                .fluentPut("floor_price", 5900).fluentPut("goods_num", 100).fluentPut("user_num", 2).fluentPut("user_goods_limit", 1)
                .fluentPut("duration", 24).fluentPut("display", 1).fluentPut("delivery_type", 1)
                .fluentPut("start_time", 1700000000L).fluentPut("end_time", 1800000000L)
                .fluentPut("cover_img", new JSONArray().fluentAdd("http://pic/1.jpg"))
                .fluentPut("extend", new JSONObject().fluentPut("skuId", "G002").fluentPut("store_list", new JSONArray().fluentAdd("S001"))
                        .fluentPut("buy_start_time", 1700000000L).fluentPut("buy_end_time", 1800000000L));
        Backend.table("marketingGroupBuying").add(stored);

        Bundle extras = new Bundle();
        extras.putString("activity_id", "GB1");
        CopyBuyingActivity screen = open("copygroupbuy", extras);
        CopyBuyingPresenter presenter = (CopyBuyingPresenter) screen.getPresenter();
        // Waits for both the stored row and the store list, which pickStore needs.
        await(() -> presenter.getResponse() != null && !screen.storeList.isEmpty());
        assertEquals("两人拼", input(screen.llLine_spmc).getText().toString());
        // The stored extend's skuId is carried into the presenter's request.
        assertEquals("G002", presenter.getRequest().getExtend().getSkuId());

        // The stored prices (in fen) show in yuan and are kept.
        assertEquals("99.00", input(screen.llLine_spyj).getText().toString());
        assertEquals("59.00", input(screen.llLine_ptj).getText().toString());
        input(screen.llLine_spmc).setText("两人拼(复制)");
        // Pickup days are chosen afresh for the copy, with the screen's timePicker read through a
        // supplier.
        pickDay(screen.llLine_thsj.findViewById(R.id.tv_right1), () -> screen.timePicker, false);
        pickDay(screen.llLine_thsj.findViewById(R.id.tv_right2), () -> screen.timePicker, true);
        pickStore(screen, screen.llLine_thmd);

        // Pauses 1.6 s before clicking save directly, then idles the main looper so the posted
        // work runs before waiting for the screen to finish.
        Thread.sleep(1600);
        screen.tvSave.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        await(screen::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Backend.table("marketingGroupBuying").size());
        JSONObject copy = Backend.find("marketingGroupBuying", a -> "两人拼(复制)".equals(a.getString("goods_name")));
        assertNotEquals("GB1", copy.getString("activity_id"));
        // The copy keeps both stored prices in fen.
        assertEquals(5900L, copy.getLongValue("floor_price"));
        assertEquals(9900L, copy.getLongValue("original_price"));
        assertEquals("G002", copy.getJSONObject("extend").getString("skuId"));
        // The original row keeps its name.
        assertEquals("两人拼", Backend.find("marketingGroupBuying", a -> "GB1".equals(a.getString("activity_id"))).getString("goods_name"));
    }

    @Test
    public void inviteDataSavedWithoutAStoredGroupBuyingGoesIntoTheRequest() throws Exception {
        // An empty bundle gives no activity_id, so no stored group buy is loaded.
        CopyBuyingActivity screen = open("copygroupbuy", new Bundle());
        CopyBuyingPresenter presenter = (CopyBuyingPresenter) screen.getPresenter();
        InviteData invite = new InviteData();
        invite.setQr_url("http://pic/qr.jpg");
        SaveInviteDataEvent event = new SaveInviteDataEvent();
        event.setRecommendData(invite);

        // The check follows the post with no looper idle, so the test passes only if the event is
        // delivered during post.
        EventBusHelper.post(event);

        // The request holds the posted InviteData instance itself, not a copy of it.
        assertSame(invite, presenter.getRequest().getExtend().getInvite_data());
    }
}
