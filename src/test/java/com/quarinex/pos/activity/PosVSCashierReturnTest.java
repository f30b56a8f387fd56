/*
 * Tests the cashier for a virtual-service return against one return order, VR7001. Before each
 * test, any earlier VR7001 is cleared, and openReturnCashier then stores a fresh open return order
 * worth 5000 fen with nothing paid yet and opens the cashier on it. Each test pays through
 * PosVSTestSupport.pay with a pay type name and an amount. It then rereads the order from the
 * posSaleOrders table to check the state and paidList, along with the latest toast and whether the
 * cashier finished.
 */
package com.quarinex.pos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.activity.voms.PosVSCashierReturnActivity;
import com.quarinex.pos.dialog.PosPaySacanInputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The virtual-service return cashier, opened on the member's pending return bill from the order list. */
@RunWith(RobolectricTestRunner.class)
public class PosVSCashierReturnTest {

    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = PosTestSupport.signIn();
        // Clearing VR7001 first keeps an order left by an earlier test from being found along with
        // the new one.
        PosVSTestSupport.clear("VR7001");
    }

    /** The cashier of the return bill VR7001, held as a return order of 50.00 to refund. */
    private PosVSCashierReturnActivity openReturnCashier() throws Exception {
        // saleMoney is in fen, so 5000 is the 50.00 that the cash test refunds in full; the
        // paidList starts empty, which the refusal tests rely on.
        Backend.table("posSaleOrders").add(new JSONObject().fluentPut("orderId", "VR7001").fluentPut("paynumber", "PVR7001")
                .fluentPut("type", "return").fluentPut("entityid", "S001").fluentPut("posid", "P01").fluentPut("uid", "U1001")
                .fluentPut("lines", new JSONArray()).fluentPut("saleMoney", 5000).fluentPut("paidList", new JSONArray())
                .fluentPut("state", "open"));
        return PosVSTestSupport.openCashier(host, "VR7001", "1", "posvirtualservicereturn", PosVSCashierReturnActivity.class);
    }

    /**
     * Rereads the stored order on each call, so assertions see what the cashier wrote rather than
     * a copy taken earlier.
     */
    private static JSONObject order() {
        return PosVSTestSupport.order("VR7001");
    }

    @Test
    public void cashRefundsTheReturnAndSettlesIt() throws Exception {
        PosVSCashierReturnActivity cashier = openReturnCashier();

        // Paying "50" in cash covers the 5000 fen owed, so the cashier settles the order and
        // finishes.
        PosVSTestSupport.pay(cashier, "现金", "50");
        PosTestSupport.await(cashier::isFinishing);

        // 50.00 paid back in cash: the refund is recorded and the return order is settled.
        JSONObject order = order();
        assertEquals("refunded", order.getString("state"));
        JSONObject paid = order.getJSONArray("paidList").getJSONObject(0);
        // The entered amount is recorded in fen, 50 becoming 5000, together with the cash pay
        // type's interface code.
        assertEquals(5000, paid.getIntValue("payMoney"));
        assertEquals("1001", paid.getString("interfaceCode"));
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aZeroRefundIsRefused() throws Exception {
        PosVSCashierReturnActivity cashier = openReturnCashier();

        PosVSTestSupport.pay(cashier, "现金", "0");
        // The refusal toast is posted to the main looper, so the looper is idled before the toast
        // is read.
        ShadowLooper.idleMainLooper();

        assertEquals("不可以支付零元", ShadowToast.getTextOfLatestToast());
        // Nothing was recorded and the cashier stays open, so the refusal happens before any
        // payment is written.
        assertTrue(order().getJSONArray("paidList").isEmpty());
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void aManualRefundAmountWithThreeDecimalsIsRefused() throws Exception {
        PosVSCashierReturnActivity cashier = openReturnCashier();

        // 银盛支付宝 asks for the original serial and amount in the manual refund dialog.
        PosVSTestSupport.pay(cashier, "银盛支付宝", "10");
        // This pay type takes its serial and amount through a second dialog, so the amount is
        // checked there rather than in the first entry.
        PosPaySacanInputDialog dialog = PosVSTestSupport.awaitShown(cashier, PosPaySacanInputDialog.class);
        ((EditText) dialog.getView().findViewById(R.id.et_remark)).setText("YS2026010100000000001");
        ((EditText) dialog.getView().findViewById(R.id.et_amount)).setText("12.345");
        dialog.getView().findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("退款金额格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(order().getJSONArray("paidList").isEmpty());
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void aRefundAmountWithThreeDecimalsIsRefused() throws Exception {
        PosVSCashierReturnActivity cashier = openReturnCashier();

        // The same three-decimal amount is refused on the direct cash path as well, again without
        // writing to the paidList.
        PosVSTestSupport.pay(cashier, "现金", "12.345");
        ShadowLooper.idleMainLooper();

        assertEquals("退款金额格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(order().getJSONArray("paidList").isEmpty());
        assertFalse(cashier.isFinishing());
    }
}
