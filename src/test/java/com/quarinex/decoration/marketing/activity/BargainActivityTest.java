/*
 * Tests the bargain screens against the Backend's marketingBargains table, which is cleared before
 * each test. They cover creating a bargain, the order of form checks, editing a stored bargain in
 * place, and copying one into a new row. Rows from stored are seeded in the shape bargain/save
 * stores and get ids BG1, BG2 and so on in order. input reaches the text field inside a form row,
 * and presenter reaches the request, pictures and response the screens keep in their presenter.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickCover;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickDay;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickGoods;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickStore;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.presenter.BargainPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BargainActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
        Backend.table("marketingBargains").clear();
    }

    private static EditText input(View row) {
        return row.findViewById(R.id.et_input);
    }

    private static BargainPresenter presenter(Activity screen) {
        // Each screen here extends BSBaseActivity, and its presenter holds the request being built
        // and the loaded response.
        return (BargainPresenter) ((com.quarinex.common.base.BSBaseActivity<?, ?>) screen).getPresenter();
    }

    private static BargainActivity create() throws Exception {
        Bundle extras = new Bundle();
        // Type 2 is also the type of the rows stored below.
        extras.putInt("type", 2);
        BargainActivity screen = open("create_bargain", extras);
        // Waits for the store list to load, which pickStore needs.
        await(() -> !screen.shopList.isEmpty());
        return screen;
    }

    /** A bargain stored the way bargain/save stores it. */
    private static String stored(String name) {
        JSONObject bargain = new JSONObject().fluentPut("goods_name", name).fluentPut("type", 2).fluentPut("service_type", 2)
                .fluentPut("rel_goods_name", "帆布鞋").fluentPut("original_price", 9900).fluentPut("floor_price", 1900)
                .fluentPut("goods_num", 20).fluentPut("user_num", 3).fluentPut("max_support_times", 1).fluentPut("duration", 48)
                .fluentPut("display", 1).fluentPut("delivery_type", 1)
                .fluentPut("start_time", 1700000000L).fluentPut("end_time", 1800000000L)
                .fluentPut("cover_img", new JSONArray().fluentAdd("http://pic/1.jpg"))
                .fluentPut("extend", new JSONObject().fluentPut("skuId", "G002").fluentPut("goods_detail", "")
                        .fluentPut("buy_start_time", 1700000000L).fluentPut("buy_end_time", 1800000000L)
                        .fluentPut("store_list", new JSONArray().fluentAdd("S001")));
        // The id is the table size plus one. setUp clears the table, so the first stored bargain
        // is BG1.
        String id = "BG" + (Backend.table("marketingBargains").size() + 1);
        Backend.table("marketingBargains").add(bargain.fluentPut("activity_id", id));
        return id;
    }

    @Test
    public void aBargainIsCreatedAndStored() throws Exception {
        BargainActivity screen = create();

        pickGoods("G002", "帆布鞋");
        // Picking goods writes the related goods name into the presenter's request, not only into
        // the view.
        assertEquals("帆布鞋", presenter(screen).getRequest().getRel_goods_name());

        input(screen.llLine_spmc).setText("帆布鞋砍到底");
        input(screen.llLine_kksl).setText("20");
        input(screen.llLine_spyj).setText("99");
        // 19.9 yuan is stored as 1990 fen, and 99 yuan as 9900.
        input(screen.llLine_kjdj).setText("19.9");
        input(screen.llLine_kjrs).setText("3");
        input(screen.llLine_kkcs).setText("1");

        // Waits until the chosen cover has reached the presenter's pics list.
        pickCover(screen, () -> !presenter(screen).pics.isEmpty());

        // The picker is passed as a supplier, so the field is read when pickDay needs it rather
        // than at this call.
        pickDay(screen.llLine_kssj, () -> screen.pickerView, false);
        pickDay(screen.llLine_jssj, () -> screen.pickerView, true);
        // The pickup row has two pickers, tv_right1 for the first day and tv_right2 for the last.
        pickDay(screen.llLine_thsj.findViewById(R.id.tv_right1), () -> screen.pickerView, false);
        pickDay(screen.llLine_thsj.findViewById(R.id.tv_right2), () -> screen.pickerView, true);

        pickStore(screen, screen.llLine_thmd);

        tap(screen.tvSave);
        await(screen::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = Backend.find("marketingBargains", a -> "帆布鞋砍到底".equals(a.getString("goods_name")));
        assertNotNull(saved);
        assertEquals(9900L, saved.getLongValue("original_price"));
        assertEquals(1990L, saved.getLongValue("floor_price"));
        assertEquals(3, saved.getIntValue("user_num"));
        // No validity period was chosen on screen, and the bargain is saved with a duration of 24.
        assertEquals(24, saved.getIntValue("duration"));
        assertEquals("G002", saved.getJSONObject("extend").getString("skuId"));
        assertEquals("S001", saved.getJSONObject("extend").getJSONArray("store_list").getString(0));
        assertEquals(1, saved.getJSONArray("cover_img").size());
        assertTrue(saved.getLongValue("end_time") > saved.getLongValue("start_time"));
    }

    @Test
    public void theFormIsCheckedInOrderAndABargainNeedsTwoPeople() throws Exception {
        BargainActivity screen = create();
        // An empty form fails first on the name.
        assertEquals("请输入商品名称", tap(screen.tvSave));

        input(screen.llLine_spmc).setText("砍一刀");
        assertEquals("请上传商品图片", tap(screen.tvSave));

        // An empty picture entry plus an adapter refresh is enough to pass the image check.
        presenter(screen).pics.add(new com.quarinex.comment.model.BBSSharePicEntry());
        screen.setPicAdapter(presenter(screen).pics);
        input(screen.llLine_spyj).setText("99");
        input(screen.llLine_kjdj).setText("9");
        input(screen.llLine_kksl).setText("5");
        pickDay(screen.llLine_jssj, () -> screen.pickerView, true);
        input(screen.llLine_kjrs).setText("1");
        // One bargainer is refused before anything reaches the table.
        assertEquals("砍价人数不能小于2", tap(screen.tvSave));
        assertTrue(Backend.table("marketingBargains").isEmpty());
    }

    @Test
    public void aSavedBargainIsEditedInPlace() throws Exception {
        String id = stored("老砍价");
        Bundle extras = new Bundle();
        extras.putString("activity_id", id);
        BargainEditActivity screen = open("modifybargain", extras);
        // The response is null until the stored bargain has loaded.
        await(() -> presenter(screen).getResponse() != null);
        assertEquals("老砍价", input(screen.llLine_spmc).getText().toString());
        // The stored duration of 48 is shown as "48小时".
        assertEquals("48小时", ((TextView) screen.llLine_kjyxq.findViewById(R.id.tv_right)).getText().toString());

        input(screen.llLine_spmc).setText("新砍价");
        tap(screen.tvSave);
        await(screen::isFinishing);

        // Still one row: the edit replaced the stored bargain rather than adding one.
        assertEquals(1, Backend.table("marketingBargains").size());
        JSONObject saved = Backend.find("marketingBargains", a -> id.equals(a.getString("activity_id")));
        assertEquals("新砍价", saved.getString("goods_name"));
        // Fields not touched on screen, such as floor_price, are saved unchanged.
        assertEquals(1900L, saved.getLongValue("floor_price"));
    }

    @Test
    public void aCopyIsSavedAsANewBargain() throws Exception {
        String id = stored("原砍价");
        Bundle extras = new Bundle();
        extras.putString("activity_id", id);
        CopyBargainActivity screen = open("copybargain", extras);
        // Waits for both the stored bargain and the store list before filling the form.
        await(() -> presenter(screen).getResponse() != null && !screen.shopInfos.isEmpty());
        assertEquals("原砍价", input(screen.llLine_spmc).getText().toString());

        input(screen.llLine_spmc).setText("原砍价(复制)");
        // A copy takes its pickup days and stores afresh.
        pickDay(screen.llLine_thsj.findViewById(R.id.tv_right1), () -> screen.pickerView, false);
        pickDay(screen.llLine_thsj.findViewById(R.id.tv_right2), () -> screen.pickerView, true);
        pickStore(screen, screen.llLine_thmd);

        tap(screen.tvSave);
        await(screen::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Backend.table("marketingBargains").size());
        JSONObject copy = Backend.find("marketingBargains", a -> "原砍价(复制)".equals(a.getString("goods_name")));
        // The copy gets its own id, and the row below shows the original is left as it was.
        assertNotEquals(id, copy.getString("activity_id"));
        assertEquals("S001", copy.getJSONObject("extend").getJSONArray("store_list").getString(0));
        assertEquals("原砍价", Backend.find("marketingBargains", a -> id.equals(a.getString("activity_id"))).getString("goods_name"));
    }
}
