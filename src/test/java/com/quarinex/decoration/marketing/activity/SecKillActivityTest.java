package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.findText;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import com.quarinex.common.dialog.BaseConfirmDialog;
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
public class SecKillActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
    }

    private static SecKillActivity create() throws Exception {
        SecKillActivity screen = open("createseckill", null);
        await(() -> !screen.tvSendCouponType.hasOnClickListeners() ? false : true);
        return screen;
    }

    private static String submit(SecKillActivity screen) throws InterruptedException {
        // The save button takes one tap per 1.5 s.
        Thread.sleep(1600);
        ShadowToast.reset();
        screen.tvSave.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static <T extends View> T find(View root, Class<T> type) {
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

    /** Opens a time field's picker, sets it to the given moment (or leaves it) and confirms. */
    private static void pickTime(SecKillActivity screen, View opener, Calendar at) {
        opener.performClick();
        View picker = screen.findViewById(R.id.tv_finish).getRootView();
        ViewGroup content = screen.findViewById(android.R.id.content);
        View shown = content.getChildAt(content.getChildCount() - 1);
        if (at != null) {
            DatePicker date = find(shown, DatePicker.class);
            if (date != null) {
                date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
            }
            TimePicker time = find(shown, TimePicker.class);
            if (time != null) {
                time.setHour(at.get(Calendar.HOUR_OF_DAY));
                time.setMinute(at.get(Calendar.MINUTE));
            }
        }
        shown.findViewById(R.id.tv_finish).performClick();
        assertNotNull(picker);
    }

    private static Calendar inHours(int hours) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, hours);
        return at;
    }

    /** Links goods G002 as the picker screen would, adds one uploaded cover and picks the type. */
    private static void fillGoods(SecKillActivity screen) throws Exception {
        ProductInfo goods = new ProductInfo();
        goods.setSkuId("G002");
        goods.setSkuName("帆布鞋");
        ProductInfoEvent picked = new ProductInfoEvent();
        picked.setInfo(goods);
        EventBusHelper.post(picked);
        await(() -> "帆布鞋".equals(screen.edProductName.getText().toString()));

        File picture = File.createTempFile("cover", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        screen.onActivityResult(BatchImageUtils.REQUEST_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> screen.rvPicList.getAdapter().getItemCount() > 0);

        screen.edProductPrice.setText("99");
        screen.edProductActivePrice.setText("59");
        screen.edProductNumber.setText("20");
        screen.tvSendCouponType.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment menu = screen.getSupportFragmentManager().getFragments().get(screen.getSupportFragmentManager().getFragments().size() - 1);
        findText(menu.getView(), "限量秒杀").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickStore(SecKillActivity screen) {
        screen.tvShop.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View shops = screen.getSupportFragmentManager().findFragmentByTag("shop_dialog").getView();
        ((CheckBox) findText(shops, "南京西路店")).setChecked(true);
        findText(shops, "确定").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A complete seckill of G002 from one to three hours from now. */
    private static SecKillActivity fillAll() throws Exception {
        SecKillActivity screen = create();
        fillGoods(screen);
        pickTime(screen, screen.tvBuyTime, inHours(1));
        pickTime(screen, screen.tvBuyEndTime, inHours(3));
        pickTime(screen, screen.tvStartTime, inHours(0));
        pickTime(screen, screen.tvEndTime, inHours(48));
        screen.edBuyMax.setText("2");
        pickStore(screen);
        return screen;
    }

    private static boolean clashShown(SecKillActivity screen) {
        return screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BaseConfirmDialog);
    }

    @Test
    public void aSecondSecKillOfTheSameGoodsAtTheSameTimeIsShownAsAClash() throws Exception {
        // The first is stored, unless an earlier test stored one of the same goods and time.
        SecKillActivity first = fillAll();
        submit(first);
        await(() -> first.isFinishing() || clashShown(first));
        int stored = Backend.table("marketingSeckills").size();

        SecKillActivity second = fillAll();
        submit(second);
        await(() -> clashShown(second));

        assertTrue(clashShown(second));

        assertFalse(second.isFinishing());
        assertEquals(stored, Backend.table("marketingSeckills").size());
    }

    @Test
    public void theFormIsCheckedInOrderBeforeSubmitting() throws Exception {
        SecKillActivity screen = create();
        int stored = Backend.table("marketingSeckills").size();
        assertEquals("请上传商品图片", submit(screen));

        fillGoods(screen);
        screen.edProductActivePrice.setText("");
        assertEquals("请输入秒杀价", submit(screen));
        screen.edProductActivePrice.setText("59");
        screen.edProductNumber.setText("");
        assertEquals("请输入活动商品数量", submit(screen));
        screen.edProductNumber.setText("20");
        assertEquals("请选择秒杀开始时间", submit(screen));
        assertEquals(stored, Backend.table("marketingSeckills").size());
    }

    @Test
    public void aSecKillLongerThanADayIsRefused() throws Exception {
        SecKillActivity screen = create();
        fillGoods(screen);
        pickTime(screen, screen.tvBuyTime, inHours(1));
        pickTime(screen, screen.tvBuyEndTime, inHours(26));

        assertEquals("秒杀时间不超过24小时", submit(screen));
    }

    @Test
    public void aSecKillIsSubmittedAndStored() throws Exception {
        SecKillActivity screen = fillAll();
        submit(screen);
        await(screen::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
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
        assertEquals(2 * 3600, saved.getLongValue("end_time") - saved.getLongValue("start_time"));
    }
}
