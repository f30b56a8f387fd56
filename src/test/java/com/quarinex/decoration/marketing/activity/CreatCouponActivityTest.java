/*
 * Drives the coupon creation screen through its form checks and a successful save, then reads the
 * stored record from the Backend table marketingCoupons. openForm opens the screen by its router
 * path and waits for the store list adapter. pick opens a date picker and confirms either today or
 * the same day a month later. submit taps create and returns the newest toast. setUp signs in
 * before each test, which also starts Backend and records the moment the test's times count from.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.findText;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CreatCouponActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
    }

    private static CreatCouponActivity openForm() throws Exception {
        CreatCouponActivity screen = open("createcoupon", new Bundle());
        // await never fails by itself: it idles the main looper and sleeps 10 ms up to 2000 times
        // (about 20 s), then returns either way, so a missing adapter shows up later as a null in
        // the test.
        await(() -> screen.storeAdapter != null);
        return screen;
    }

    /** Picks today (now), or the same day a month on. */
    private static void pick(CreatCouponActivity screen, View opener, boolean nextMonth) {
        opener.performClick();
        if (nextMonth) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.MONTH, 1);
            // Calendar.MONTH is zero-based, and DatePicker.updateDate takes a zero-based month
            // too, so the value passes through without adding 1.
            screen.pickerView.datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
        screen.pickerView.rootView.findViewById(R.id.tv_finish).performClick();
    }

    private static String submit(CreatCouponActivity screen) {
        screen.tvCreat.performClick();
        // Idling the main looper lets the click's posted work run, so a check that fails on the
        // tap has shown its toast before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aFullReductionCouponIsCreatedForAStore() throws Exception {
        CreatCouponActivity screen = openForm();
        screen.etName.setText("满50减10");
        screen.etPrice.setText("10");
        screen.etLimitPrice.setText("5");
        // A limit price of 5 under a discount of 10 is refused first: the full-reduction amount
        // has to exceed the discount.
        assertEquals("满减金额需大于优惠金额", submit(screen));

        screen.etLimitPrice.setText("50");
        screen.etNumber.setText("200");
        screen.etCanReceive.setText("2");
        pick(screen, screen.tvStartTime, false);
        pick(screen, screen.tvEndTime, true);
        // Every other field is now valid, so the missing store is the check that fails.
        assertEquals("请选择门店", submit(screen));

        findText(screen.listview, "徐家汇店").performClick();
        // The store counter shows how many stores are ticked, here the one just tapped.
        assertEquals("1", screen.tvStoreChoice.getText().toString());
        // A valid form ends in a finished screen rather than an immediate toast, so the test polls
        // isFinishing instead of calling submit.
        screen.tvCreat.performClick();
        await(screen::isFinishing);

        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        JSONObject coupon = Backend.find("marketingCoupons", c -> "满50减10".equals(c.getString("c_name")));
        assertNotNull(coupon);
        // Yuan amounts are stored in cents: "10" becomes 1000 and the limit "50" becomes 5000.
        assertEquals(1000, coupon.getIntValue("c_amt"));
        assertEquals(5000, coupon.getIntValue("c_saleamt"));
        assertEquals(0, coupon.getIntValue("c_iscash"));
        assertEquals(1, coupon.getIntValue("c_type"));
        // The tapped store is stored by its code, S002, in c_rangestore.
        assertEquals("S002", coupon.getString("c_rangestore"));
        assertEquals(2, coupon.getIntValue("c_limitnum"));
        assertTrue(coupon.getLongValue("c_endtime") > coupon.getLongValue("c_starttime"));
    }

    @Test
    public void anAmountInCentsIsSentWhole() throws Exception {
        CreatCouponActivity screen = openForm();
        // After ivWumenkan is tapped, no limit price is entered and the save still goes through.
        screen.ivWumenkan.performClick();
        screen.etName.setText("无门槛2元1角");
        screen.etPrice.setText("2.1");
        screen.etNumber.setText("100");
        screen.etCanReceive.setText("1");
        pick(screen, screen.tvStartTime, false);
        pick(screen, screen.tvEndTime, true);
        findText(screen.listview, "徐家汇店").performClick();
        screen.tvCreat.performClick();
        await(screen::isFinishing);

        JSONObject coupon = Backend.find("marketingCoupons", c -> "无门槛2元1角".equals(c.getString("c_name")));
        // "2.1" yuan must arrive as exactly 210 cents.
        assertEquals(210, coupon.getIntValue("c_amt"));
    }

    @Test
    public void theLastDayToReceiveMustLieAhead() throws Exception {
        CreatCouponActivity screen = openForm();
        screen.ivWumenkan.performClick();
        screen.etName.setText("无门槛5元");
        screen.etPrice.setText("5");
        screen.etNumber.setText("100");
        // Switches validity to a count of days, which brings in the last-day-to-receive field.
        screen.tvTypeDays.performClick();
        screen.etDays.setText("7");
        // The last day is set to today, which is not after the current time, so the save is
        // refused.
        pick(screen, screen.tvLastDay, false);

        assertEquals("最晚领券时间必须大于当前时间", submit(screen));
    }
}
