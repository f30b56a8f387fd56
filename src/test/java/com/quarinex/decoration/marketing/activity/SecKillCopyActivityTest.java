/*
 * Tests copying a stored seckill under route "copyseckill". Setup clears marketingSeckills and
 * stored adds one record with product_id SK1. copy opens the screen with that id as its token,
 * checks the loaded fields, sets a new type, buy window, quantity and second cover, and saves.
 * Both tests run copy, one for a service and one for goods. The copy must be a second record with
 * a new id, keeping the loaded price and first cover, and taking the edited fields plus the newest
 * uploaded picture as its second cover.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.addCover;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.findText;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.inHours;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SecKillCopyActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
        // Cleared so that the copy becomes the table's second record and can be read at index 1.
        Backend.table("marketingSeckills").clear();
    }

    /** A past seckill of the service F001 (type 3) or the goods G002 (type 2) at store S001, as seckill/save stores it. */
    private static void stored(int serviceType, String skuId) {
        // Prices are in hundredths, so floor_price 3900 shows as 39 on the copy screen.
        JSONObject goods = new JSONObject().fluentPut("sku_id", skuId).fluentPut("goods_name", "洗剪吹秒杀")
                .fluentPut("original_price", 6800).fluentPut("floor_price", 3900).fluentPut("goods_num", 10)
                .fluentPut("cover_img", new JSONArray().fluentAdd(new JSONObject().fluentPut("url", "http://127.0.0.1/mkt/pic/1.jpg")));
        // Times are epoch seconds; the stored window is one hour, while the copy is given a new
        // two-hour one.
        Backend.table("marketingSeckills").add(new JSONObject().fluentPut("product_id", "SK1").fluentPut("service_type", serviceType)
                .fluentPut("type", 1).fluentPut("start_time", 1700000000L).fluentPut("end_time", 1700003600L)
                .fluentPut("user_goods_limit", 2).fluentPut("display", 1).fluentPut("delivery_type", 1)
                .fluentPut("extend", new JSONObject().fluentPut("skuId", skuId).fluentPut("sku_name", "洗剪吹")
                        .fluentPut("store_list", new JSONArray().fluentAdd("S001"))
                        .fluentPut("buy_start_time", 1700000000L).fluentPut("buy_end_time", 2000000000L))
                .fluentPut("goods", new JSONArray().fluentAdd(goods)));
    }

    /** Opens a time field's picker, sets it to the given moment and confirms. */
    private static void pickTime(SecKillCopyActivity screen, View opener, Calendar at) {
        opener.performClick();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The newest child of the content view is taken as the picker just shown, since its finish
        // button is looked up there.
        ViewGroup shown = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // Date and time are set through the screen's own pickerDialog fields and then confirmed
        // with the shown finish button.
        DatePicker date = screen.pickerDialog.datePicker;
        // Calendar.MONTH is zero-based, as DatePicker.updateDate also expects, so it is passed
        // unchanged.
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        TimePicker time = screen.pickerDialog.timePicker;
        time.setHour(at.get(Calendar.HOUR_OF_DAY));
        time.setMinute(at.get(Calendar.MINUTE));
        shown.findViewById(R.id.tv_finish).performClick();
    }

    @Test
    public void aCopiedSecKillIsStoredAsANewOne() throws Exception {
        stored(3, "F001");
        copy("F001");
    }

    @Test
    public void aCopiedGoodsSecKillKeepsItsStore() throws Exception {
        stored(2, "G002");
        copy("G002");
    }

    private static void copy(String skuId) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("token", "SK1");
        SecKillCopyActivity screen = open("copyseckill", extras);
        // Once the store name appears, the stored record is taken to have loaded.
        await(() -> "南京西路店".equals(screen.tvShop.getText().toString()));
        assertEquals("洗剪吹秒杀", screen.edProductName.getText().toString());
        assertEquals("39", screen.edProductActivePrice.getText().toString());

        // The copy runs at a new time: the stored one's time would clash with it.
        screen.tvSendCouponType.performClick();
        // Idling the main looper lets the type menu attach, so it is the last fragment in the
        // manager.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment menu = screen.getSupportFragmentManager().getFragments().get(screen.getSupportFragmentManager().getFragments().size() - 1);
        findText(menu.getView(), "限量秒杀").performClick();
        pickTime(screen, screen.tvBuyTime, inHours(1));
        pickTime(screen, screen.tvBuyEndTime, inHours(3));
        screen.edProductNumber.setText("5");
        // A second picture, picked in the album.
        addCover(screen, () -> screen.picList.size() == 2);
        Thread.sleep(1600);
        screen.tvSave.performClick();
        await(screen::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The original and the copy.
        assertEquals(2, Backend.table("marketingSeckills").size());
        JSONObject copy = Backend.table("marketingSeckills").get(1);
        // A different product id shows the copy was stored as a new record rather than over SK1.
        assertNotEquals("SK1", copy.getString("product_id"));
        JSONObject goods = copy.getJSONArray("goods").getJSONObject(0);
        assertEquals(skuId, goods.getString("sku_id"));
        // The loaded price is kept unchanged.
        assertEquals(3900L, goods.getLongValue("floor_price"));
        assertEquals(5, goods.getIntValue("goods_num"));
        assertEquals("S001", copy.getJSONObject("extend").getJSONArray("store_list").getString(0));
        // The new buy window of 1 to 3 hours, not the stored one-hour window.
        assertEquals(2 * 3600, copy.getLongValue("end_time") - copy.getLongValue("start_time"));
        // The first cover keeps the stored record's URL; the second must match the last
        // marketingPics entry, which is the picture addCover uploaded.
        assertEquals("http://127.0.0.1/mkt/pic/1.jpg", goods.getJSONArray("cover_img").getJSONObject(0).getString("url"));
        List<JSONObject> uploaded = Backend.table("marketingPics");
        assertEquals(uploaded.get(uploaded.size() - 1).getString("url"), goods.getJSONArray("cover_img").getJSONObject(1).getString("url"));
    }
}
