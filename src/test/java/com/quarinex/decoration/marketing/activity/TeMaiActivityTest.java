package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.findText;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.marketing.utils.BatchImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import app.event.EventBusHelper;
import backend.Backend;
import event.ProductInfoEvent;

@RunWith(RobolectricTestRunner.class)
public class TeMaiActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
    }

    private static TeMaiActivity create() throws Exception {
        TeMaiActivity screen = open("createtemai", null);
        await(() -> screen.tvActiveTheme.hasOnClickListeners() && !screen.productShops.isEmpty());
        return screen;
    }

    static String submit(Activity screen, View save) throws InterruptedException {
        // The save button takes one tap per 1.5 s.
        Thread.sleep(1600);
        ShadowToast.reset();
        save.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a time field's picker, sets it to the given moment and confirms. */
    static void pickTime(Activity screen, View opener, Calendar at) {
        opener.performClick();
        ViewGroup content = screen.findViewById(android.R.id.content);
        View shown = content.getChildAt(content.getChildCount() - 1);
        DatePicker date = find(shown, DatePicker.class);
        if (date != null) {
            date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        }
        TimePicker time = find(shown, TimePicker.class);
        if (time != null) {
            time.setHour(at.get(Calendar.HOUR_OF_DAY));
            time.setMinute(at.get(Calendar.MINUTE));
        }
        shown.findViewById(R.id.tv_finish).performClick();
    }

    static Calendar inHours(int hours) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, hours);
        return at;
    }

    /** Adds one picture as if picked from the album, uploaded through the marketing service. */
    static void addCover(Activity screen, BooleanCheck shown) throws Exception {
        File picture = File.createTempFile("cover", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        // The screens make onActivityResult public.
        screen.getClass().getMethod("onActivityResult", int.class, int.class, Intent.class)
                .invoke(screen, BatchImageUtils.REQUEST_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(shown::done);
    }

    interface BooleanCheck {
        boolean done();
    }

    /** Picks the entry of the last shown menu. */
    static void pickMenu(androidx.fragment.app.FragmentActivity screen, String entry) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment menu = screen.getSupportFragmentManager().getFragments().get(screen.getSupportFragmentManager().getFragments().size() - 1);
        findText(menu.getView(), entry).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickStore(androidx.fragment.app.FragmentActivity screen, View opener) {
        opener.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View shops = screen.getSupportFragmentManager().findFragmentByTag("shop_dialog").getView();
        ((CheckBox) findText(shops, "南京西路店")).setChecked(true);
        findText(shops, "确定").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Links goods G003 as the picker screen would, with one cover, prices and a count. */
    private static void fillGoods(TeMaiActivity screen) throws Exception {
        ProductInfo goods = new ProductInfo();
        goods.setSkuId("G003");
        ProductInfoEvent picked = new ProductInfoEvent();
        picked.setInfo(goods);
        EventBusHelper.post(picked);
        await(() -> "棒球帽".equals(screen.edProductName.getText().toString()));
        addCover(screen, () -> screen.rvPicList.getAdapter().getItemCount() > 0);
        screen.edProductPrice.setText("59");
        screen.edProductActivePrice.setText("39");
        screen.edProductNumber.setText("30");
    }

    @Test
    public void aSpecialSaleIsSubmittedAndStored() throws Exception {
        TeMaiActivity screen = create();
        fillGoods(screen);
        screen.tvActiveTheme.performClick();
        pickMenu(screen, "限量秒杀");
        pickTime(screen, screen.tvBuyTime, inHours(1));
        pickTime(screen, screen.tvBuyEndTime, inHours(5));
        pickTime(screen, screen.tvStartTime, inHours(0));
        pickTime(screen, screen.tvEndTime, inHours(72));
        screen.edBuyMax.setText("3");
        pickStore(screen, screen.tvShop);
        int stored = Backend.table("marketingTemais").size();

        submit(screen, screen.tvSave);
        await(screen::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(stored + 1, Backend.table("marketingTemais").size());
        JSONObject saved = Backend.table("marketingTemais").get(stored);
        JSONObject goods = saved.getJSONArray("goods").getJSONObject(0);
        assertEquals("G003", goods.getString("sku_id"));
        assertEquals(5900L, goods.getLongValue("original_price"));
        assertEquals(3900L, goods.getLongValue("floor_price"));
        assertEquals(30, goods.getIntValue("goods_num"));
        assertEquals(3, saved.getIntValue("user_goods_limit"));
        assertEquals("S001", saved.getJSONObject("extend").getJSONArray("store_list").getString(0));
        assertEquals(4 * 3600, saved.getLongValue("end_time") - saved.getLongValue("start_time"));
    }

    @Test
    public void aSpecialSaleShorterThanTwoHoursIsRefused() throws Exception {
        TeMaiActivity screen = create();
        fillGoods(screen);
        screen.tvActiveTheme.performClick();
        pickMenu(screen, "限量秒杀");
        pickTime(screen, screen.tvBuyTime, inHours(1));
        pickTime(screen, screen.tvBuyEndTime, inHours(2));
        int stored = Backend.table("marketingTemais").size();

        assertEquals("特卖时间必须大于2小时", submit(screen, screen.tvSave));
        assertFalse(screen.isFinishing());
        assertEquals(stored, Backend.table("marketingTemais").size());
    }

    @Test
    public void aSpecialSaleWithoutThemeAsksForOne() throws Exception {
        TeMaiActivity screen = create();
        assertEquals("请上传商品图片", submit(screen, screen.tvSave));
        fillGoods(screen);
        assertEquals("请选择活动主题", submit(screen, screen.tvSave));
        assertNotNull(screen.request.getGoods().get(0).getSku_id());
    }
}
