/*
 * Tests of paying an order with member cards on the card-choice screen. Setup signs in, sets the
 * store code and name in the POS settings and stores goodsPayPass as 1. It then routes to the card
 * screen with a member who has a trade password, a card summary, a paid amount of 20000, order XS1
 * and is_remark 1, and builds the screen from the started intent. payWithPassword fills the
 * remark, confirms, picks password payment and submits the password. Card balances are read from
 * the posCards table.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.dialog.PosPayPasswordStateDialog;
import com.quarinex.pos.dialog.PosSelectPassDialog;
import com.quarinex.pos.model.CardListResponse;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PosSettingModel;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import io.reactivex.Observable;
import pos.api.PosApiService;
import setting.PosSettingHelper;
import util.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class PosChoiceCardTest {

    private PosChoiceCardActivity screen;

    @Before
    public void signInAndOpen() throws Exception {
        Activity login = PosTestSupport.signIn();
        PosSettingModel setting = new PosSettingModel();
        setting.setDeptCode("S001");
        setting.setDeptName("阳光店");
        PosSettingHelper.setPosSettingModel(setting);
        SpUtil.putString("goodsPayPass", "1");

        MemberLoginInfo member = new MemberLoginInfo();
        member.setUid("U1001");
        member.setIs_set_tradepassword("1");
        CardListResponse cards = new CardListResponse();
        // Amounts are in cents: the 20000 set below shows as ¥200.00 in the first test's check of
        // tv2.
        cards.setDealHitPay(30000);
        cards.setDealCardRealPay(20000);
        cards.setCardRealPayItem(new ArrayList<CardListResponse.CardInfo>());
        Bundle extras = new Bundle();
        extras.putSerializable("memberinfo", member);
        extras.putSerializable("info", cards);
        extras.putInt("paid", 20000);
        extras.putString("orderid", "XS1");
        extras.putInt("is_remark", 1);
        // The router starts the card screen from the login activity, so the intent is taken from
        // the login activity's shadow.
        Router.getInstance().build("card").with(extras).navigation(login, 5);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        screen = Robolectric.buildActivity(PosChoiceCardActivity.class, next).setup().get();
    }

    /**
     * shown idles the main looper first so that a dialog opened by the last click is in the
     * fragment manager, then returns the first fragment of the type or fails the test.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Reads surplusTotalAmount of the posCards row whose pkgName equals the given card name.
     */
    private static int left(String card) {
        return Backend.find("posCards", c -> card.equals(c.getString("pkgName"))).getIntValue("surplusTotalAmount");
    }

    /**
     * The remark is filled first because the order was opened with is_remark 1, and the last test
     * shows that confirming without one stops at a toast.
     */
    private void payWithPassword(String password) {
        ((EditText) screen.findViewById(R.id.content_desc)).setText("会员卡支付");
        screen.findViewById(R.id.comfirm).performClick();
        shown(PosSelectPassDialog.class).getView().findViewById(R.id.pay).performClick();
        PosPayPasswordStateDialog input = shown(PosPayPasswordStateDialog.class);
        input.inputView.setText(password);
        input.getView().findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void theCardsPayInTurnAndTheirAmountGoesBack() throws Exception {
        assertEquals("可使用商品充值卡\u00a5200.00", ((TextView) screen.findViewById(R.id.tv2)).getText().toString());
        int before = left("通用卡") + left("奶粉卡");
        payWithPassword("123456");
        await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(20000, result.getIntExtra("fee", 0));
        assertEquals("会员卡支付", result.getStringExtra("contentDesc"));
        // 通用卡 ends at zero, and the two cards together drop by exactly the paid 20000.
        assertEquals(0, left("通用卡"));
        assertEquals(before - 20000, left("通用卡") + left("奶粉卡"));
        // The newest posCardPays row is the one this payment added, and its flow number must start
        // with the order code.
        JSONObject paid = Backend.table("posCardPays").get(Backend.table("posCardPays").size() - 1);
        assertEquals("XS1", paid.getString("orderCode"));
        assertTrue(paid.getString("payFlowNo").startsWith("XS1"));
    }

    @Test
    public void theCardPayNamesTheStore() {
        AtomicReference<String> sent = new AtomicReference<>();
        // The presenter's service becomes a proxy that records each call's second argument as the
        // request body and returns an Observable that never emits, so the payment never completes
        // and only the request sent is checked.
        screen.getPresenter().apiService = (PosApiService) Proxy.newProxyInstance(PosApiService.class.getClassLoader(),
                new Class<?>[]{PosApiService.class}, (proxy, method, args) -> {
                    sent.set((String) args[1]);
                    return Observable.never();
                });
        payWithPassword("123456");

        // The store name in the body must come from the POS settings made in setup.
        assertEquals("阳光店", JSON.parseObject(sent.get()).getString("storeName"));
    }

    @Test
    public void aWrongPasswordTakesNothing() throws Exception {
        int before = left("通用卡") + left("奶粉卡");
        payWithPassword("000000");
        await(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(before, left("通用卡") + left("奶粉卡"));
    }

    @Test
    public void aRemarkIsRequiredWhenTheOrderAsksForOne() {
        // No remark is typed here, so confirming with is_remark 1 must stop at the toast and leave
        // the screen open.
        screen.findViewById(R.id.comfirm).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("必须填写备注", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
