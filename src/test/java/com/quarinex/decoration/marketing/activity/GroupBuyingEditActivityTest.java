/*
 * Opens the edit screen for a group-buying record already in Backend, changes its name, and checks
 * that the save rewrites that same record. The rest of the record has to come back unchanged.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.presenter.GroupBuyingPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyingEditActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
        // Clearing the table first means the size check below proves the record was rewritten, not
        // added.
        Backend.table("marketingGroupBuying").clear();
    }

    @Test
    public void aSavedGroupBuyingIsEditedInPlace() throws Exception {
        // The seed record carries the fields the screen loads, including extend with the sku,
        // store list and buying times. Its end time is later than its start time.
        Backend.table("marketingGroupBuying").add(new JSONObject().fluentPut("activity_id", "GB1").fluentPut("goods_name", "两人拼").fluentPut("type", 2)
                .fluentPut("service_type", 2).fluentPut("rel_goods_name", "帆布鞋").fluentPut("original_price", 9900)
                .fluentPut("floor_price", 5900).fluentPut("goods_num", 100).fluentPut("user_num", 2).fluentPut("user_goods_limit", 1)
                .fluentPut("duration", 24).fluentPut("display", 1).fluentPut("delivery_type", 1)
                .fluentPut("start_time", 1700000000L).fluentPut("end_time", 4000000000L)
                .fluentPut("cover_img", new JSONArray().fluentAdd("http://pic/1.jpg"))
                .fluentPut("extend", new JSONObject().fluentPut("skuId", "G002").fluentPut("store_list", new JSONArray().fluentAdd("S001"))
                        .fluentPut("buy_start_time", 1700000000L).fluentPut("buy_end_time", 4000000000L)));

        Bundle extras = new Bundle();
        extras.putString("activity_id", "GB1");
        GroupBuyingEditActivity screen = open("modifygroupbuy", extras);
        GroupBuyingPresenter presenter = (GroupBuyingPresenter) screen.getPresenter();
        // The record loads by request, so the test waits for the presenter's response before
        // reading the form.
        await(() -> presenter.getResponse() != null);
        EditText name = screen.llLine_spmc.findViewById(R.id.et_input);
        assertEquals("两人拼", name.getText().toString());

        name.setText("三人拼");
        // The save button accepts one tap per 1.5 s, so the test waits 1.6 s before tapping.
        Thread.sleep(1600);
        screen.tvSave.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        await(screen::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Still exactly one record, under the same activity_id.
        assertEquals(1, Backend.table("marketingGroupBuying").size());
        JSONObject saved = Backend.find("marketingGroupBuying", a -> "GB1".equals(a.getString("activity_id")));
        assertEquals("三人拼", saved.getString("goods_name"));
        // Fields the test did not touch, such as the price and the store, must keep their stored
        // values.
        assertEquals(5900L, saved.getLongValue("floor_price"));
        assertEquals("S001", saved.getJSONObject("extend").getJSONArray("store_list").getString(0));
    }
}
