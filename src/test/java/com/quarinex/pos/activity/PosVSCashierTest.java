/*
 * Drives the virtual-service cashier under Robolectric. Each test signs in, clears bill VS7001
 * from the backend tables and opens its cashier through the order list with PosVSTestSupport. It
 * then pays through a pay type's dialog and checks the toast shown or the order the backend
 * stored. Backend amounts are in hundredths of a yuan, so the 50.00 bill appears as 5000. The last
 * test needs no screen: it checks which pay-type class each interface code maps to.
 */
package com.quarinex.pos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.activity.voms.PosVSCashierActivity;
import com.quarinex.pos.model.PayTypeInfo;
import com.quarinex.pos.model.PosCashierPayTypeByInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** The virtual-service cashier, opened on the member's pending service bill from the order list. */
@RunWith(RobolectricTestRunner.class)
public class PosVSCashierTest {

    private Activity host;

    /**
     * Runs before every test. The clear matters because openCashier adds the bill again, and an
     * order left by an earlier test would break the empty-paidList checks and the first-paid-line
     * checks.
     */
    @Before
    public void signIn() throws Exception {
        host = PosTestSupport.signIn();
        PosVSTestSupport.clear("VS7001");
    }

    /** The cashier of the service bill VS7001 (50.00), once its order is open. */
    private PosVSCashierActivity openCashier() throws Exception {
        // Sale tag "0" and order type posvirtualservicesale go to the order list as extras. The
        // helper returns only once the cashier shows 50.00 to pay and lists more than four pay
        // types.
        return PosVSTestSupport.openCashier(host, "VS7001", "0", "posvirtualservicesale", PosVSCashierActivity.class);
    }

    /**
     * Reads the stored order fresh on each call, so the asserts see what the payments wrote after
     * the cashier opened.
     */
    private static JSONObject order() {
        return PosVSTestSupport.order("VS7001");
    }

    @Test
    public void cashPaysTheServiceOrderAndTheBillCloses() throws Exception {
        PosVSCashierActivity cashier = openCashier();

        // The amount goes into the pay dialog in yuan, as typed; 60 is more than the 50.00 bill.
        PosVSTestSupport.pay(cashier, "现金", "60");
        // The cashier finishing is the sign that the payment went through, and waiting for it
        // keeps the backend reads below from running ahead of the payment.
        PosTestSupport.await(cashier::isFinishing);

        // 60.00 cash against 50.00: the order is paid (10.00 change), and the page closes.
        JSONObject order = order();
        assertEquals("paid", order.getString("state"));
        assertEquals(5000, order.getIntValue("saleMoney"));
        JSONObject paid = order.getJSONArray("paidList").getJSONObject(0);
        // The sale money stays at the bill's 5000, while the paid line keeps the whole 6000
        // tendered, with no change taken off.
        assertEquals(6000, paid.getIntValue("payMoney"));
        // 1001 is the same interface code that the last test maps to CashPay.
        assertEquals("1001", paid.getString("interfaceCode"));
        assertEquals("现金", paid.getString("paymentName"));
    }

    @Test
    public void aPartPaymentLeavesTheRestToPay() throws Exception {
        PosVSCashierActivity cashier = openCashier();

        // 20 of 50 leaves 30, which need_pay1 shows as 30.00 once the payment is recorded.
        PosVSTestSupport.pay(cashier, "现金", "20");
        TextView needPay = cashier.findViewById(R.id.need_pay1);
        PosTestSupport.await(() -> "30.00".equals(needPay.getText().toString()));

        assertEquals("open", order().getString("state"));
        assertEquals(1, order().getJSONArray("paidList").size());
        // Closing the bill now is refused: 30.00 is still to pay.
        cashier.findViewById(R.id.tv_pay).performClick();
        PosTestSupport.await(() -> "订单未支付完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void aZeroAmountIsRefused() throws Exception {
        PosVSCashierActivity cashier = openCashier();

        // The zero is refused before any payment is stored, so one idle of the main looper is
        // enough to get the toast.
        PosVSTestSupport.pay(cashier, "现金", "0");
        ShadowLooper.idleMainLooper();

        assertEquals("输入金额需大于0", ShadowToast.getTextOfLatestToast());
        assertTrue(order().getJSONArray("paidList").isEmpty());
    }

    @Test
    public void anAmountWithThreeDecimalsIsRefused() throws Exception {
        PosVSCashierActivity cashier = openCashier();

        // 12.345 has a third decimal place, and the empty paid list shows it was refused before
        // anything was recorded.
        PosVSTestSupport.pay(cashier, "现金", "12.345");
        ShadowLooper.idleMainLooper();

        assertEquals("支付金额格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(order().getJSONArray("paidList").isEmpty());
    }

    @Test
    public void aSecondRechargeCardPaymentOnTheBillIsRefused() throws Exception {
        PosVSCashierActivity cashier = openCashier();

        // Tapping 储值卡 starts the card choice page instead of a pay dialog, so the test taps the
        // row directly rather than calling pay().
        tap(cashier, "储值卡");
        Intent toCards = PosTestSupport.awaitStarted(cashier, PosChoiceCardActivity.class);
        // The card page paid 20.00 of the bill.
        shadowOf(cashier).receiveResult(toCards, Activity.RESULT_OK, new Intent().putExtra("fee", 2000));
        // The second tap on the same bill meets the one-card-per-bill rule.
        tap(cashier, "储值卡");
        ShadowLooper.idleMainLooper();

        assertEquals("单笔只能使用一次充值卡", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks every row whose name matches and waits for nothing afterwards, unlike pay(), which
     * expects a pay dialog to open.
     */
    private static void tap(PosVSCashierActivity cashier, String payName) {
        RecyclerView list = PosTestSupport.laidOut(cashier.findViewById(R.id.rv_content));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null && payName.equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
    }

    /**
     * A mapping check with no activity: from picks the class by interface_code, the only field
     * that type() sets.
     */
    @Test
    public void eachPayTypeIsTakenByItsInterfaceCode() {
        assertTrue(PosCashierPayTypeByInterface.from(type("1001")) instanceof PosCashierPayTypeByInterface.CashPay);
        assertTrue(PosCashierPayTypeByInterface.from(type("3002")) instanceof PosCashierPayTypeByInterface.NetPay);
        assertTrue(PosCashierPayTypeByInterface.from(type("3004")) instanceof PosCashierPayTypeByInterface.WalletPay);
        assertTrue(PosCashierPayTypeByInterface.from(type("3006")) instanceof PosCashierPayTypeByInterface.RechargeCardPay);
        assertTrue(PosCashierPayTypeByInterface.from(type("1002")) instanceof PosCashierPayTypeByInterface.CreditPay);
        assertTrue(PosCashierPayTypeByInterface.from(type("3010")) instanceof PosCashierPayTypeByInterface.AgriculturalBankPayType);
        assertTrue(PosCashierPayTypeByInterface.from(type("3021")) instanceof PosCashierPayTypeByInterface.YinShengPayType);
    }

    /**
     * A PayTypeInfo with nothing but the interface code set.
     */
    private static PayTypeInfo type(String interfaceCode) {
        PayTypeInfo info = new PayTypeInfo();
        info.setInterface_code(interfaceCode);
        return info;
    }
}
