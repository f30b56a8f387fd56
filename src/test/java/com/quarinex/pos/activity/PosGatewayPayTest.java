/*
 * Pays a sale with the bank pay type 3021 through the pay gateway, then refunds that payment
 * through the gateway from the return screens. Both tests use the same two helpers: one sells two
 * units at 12.50 and pays by a payment code typed into the capture screen; the other opens the
 * return screen with a member store and a salesperson. Each test ends by reading the shared
 * Backend tables to check the results. The first test returns the goods without their order, so
 * the refund asks for the original trade number. The second test returns one unit against the
 * order and is not asked for it.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.awaitStarted;
import static com.quarinex.pos.activity.PosTestSupport.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.common.capture.CommonCaptureActivity;
import com.quarinex.pos.R;
import com.quarinex.pos.dialog.PosPayDialog;
import com.quarinex.pos.dialog.PosPaySacanInputDialog;
import com.quarinex.pos.fragment.PosNormalReturnFragment;
import com.quarinex.pos.fragment.PosOrderReturnFragment;
import com.quarinex.pos.model.PosSettingModel;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import setting.PosSettingHelper;
import util.SpUtil;

/**
 * A bank pay type (银盛支付宝 3021) pays a sale through the pay gateway with a typed payment code,
 * and a return refunds that payment through the gateway, by its trade number typed or with its order.
 */
@RunWith(RobolectricTestRunner.class)
public class PosGatewayPayTest {

    /**
     * Lays out the list so its rows exist, then clicks every row whose name matches, not only the
     * first. It waits for the pay dialog, types the amount and submits. If no row matches,
     * awaitDialog fails instead.
     */
    private static void payWith(FragmentActivity cashier, RecyclerView payTypes, String payType, String amount) throws Exception {
        laidOut(payTypes);
        for (int i = 0; i < payTypes.getChildCount(); i++) {
            TextView name = payTypes.getChildAt(i).findViewById(R.id.name);
            if (name != null && payType.equals(name.getText().toString())) {
                payTypes.getChildAt(i).performClick();
            }
        }
        PosPayDialog pay = awaitDialog(cashier, PosPayDialog.class);
        ((EditText) pay.getView().findViewById(R.id.et_amount)).setText(amount);
        pay.getView().findViewById(R.id.tv_submit).performClick();
    }

    /**
     * Polls the activity's fragment manager until a fragment of the wanted type has a view. If
     * several match, the last one is kept, and the assertion names the type that never showed.
     */
    private static <T extends DialogFragment> T awaitDialog(FragmentActivity screen, Class<T> type) throws Exception {
        // A one-element array holds the match because the lambda can only capture effectively
        // final locals.
        Object[] found = {null};
        await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        assertNotNull(type.getSimpleName() + " not shown", found[0]);
        return type.cast(found[0]);
    }

    /** Pays member U1001's two 婴儿湿巾 (25.00) with 银盛支付宝 by a typed payment code; the sale order. */
    private static JSONObject paidWithBankPayType(Activity host) throws Exception {
        // Two units at 1250 cents give 2500 cents, the ¥25.00 awaited next.
        PosProductSaleCashierActivity cashier = PosTestSupport.cashierOn(host, "G3002", "婴儿湿巾", 1250, 2);
        PosTestSupport.awaitConfirmed(cashier, "¥25.00");

        // 25.00 with 银盛支付宝: the payment code is typed into the scanner.
        payWith(cashier, cashier.recyclerView, "银盛支付宝", "25");
        // Robolectric does not launch the activity the pay type starts, so the test builds the
        // capture screen from the intent the cashier started.
        CommonCaptureActivity scanner = Robolectric.buildActivity(CommonCaptureActivity.class,
                awaitStarted(cashier, CommonCaptureActivity.class)).setup().get();
        ((EditText) scanner.findViewById(com.daldenia.component.R.id.barcode_et)).setText("286512345678901234");
        scanner.findViewById(com.daldenia.component.R.id.ok_tv).performClick();
        // The cashier finishes only after the typed code has been paid, so it stays open if
        // payment fails.
        await(cashier::isFinishing);
        // The paid order is looked up in the Backend table by the cashier's own order id.
        return Backend.find("posSaleOrders", o -> o.getString("orderId").equals(cashier.order.getOrderId()));
    }

    /** The return screen at S001 with the salesperson 李娜, once its device is registered. */
    private static PosProductReturnActivity returnScreen(Activity host) throws Exception {
        PosSettingModel store = PosTestSupport.store();
        store.setIs_member(1);
        PosSettingHelper.setPosSettingModel(store);
        SpUtil.putString("sale_man_1", "李娜");
        SpUtil.putString("sale_code_1", "1024");
        // The return screen is opened by its route and then built from the intent that was
        // started, as the capture screen is.
        Router.getInstance().build("posproductreturn").navigation(host);
        PosProductReturnActivity screen = Robolectric.buildActivity(PosProductReturnActivity.class,
                awaitStarted(host, PosProductReturnActivity.class)).setup().get();
        // The return screen is used only once its device code is known and its presenter is open.
        await(() -> screen.macCode != null && screen.getPresenter().isOpen());
        return screen;
    }

    @Test
    public void aBankPayTypePaysASaleThroughTheGatewayAndAReturnRefundsIt() throws Exception {
        Activity host = PosTestSupport.signIn();
        JSONObject sale = paidWithBankPayType(host);

        // The gateway took it; the order is paid by it, under the gateway's trade number.
        assertEquals("paid", sale.getString("state"));
        JSONObject paid = sale.getJSONArray("paidList").getJSONObject(0);
        assertEquals("3021", paid.getString("interfaceCode"));
        assertEquals(2500, paid.getIntValue("payMoney"));
        assertEquals("alipay", paid.getString("payFlag"));
        // centerWaterNo holds the gateway trade number. The gateway record matching it as
        // out_trade_no stores total_fee as the string "2500".
        String tradeNo = paid.getString("centerWaterNo");
        assertEquals("2500", Backend.find("posGatewayPays", p -> tradeNo.equals(p.getString("out_trade_no"))).getString("total_fee"));

        // The two are returned without their order and refunded with 银盛支付宝 against that trade number.
        PosProductReturnActivity screen = returnScreen(host);
        // This switches to returning without an order, so the refund has no trade number to go on.
        screen.rlNormal.performClick();
        PosNormalReturnFragment normal = screen.normalReturnFragment;
        await(() -> normal.getPresenter().getUid() != null);
        // The same barcode is scanned twice. Each scan should raise the first line's quantity to
        // i, so the wait checks against a copy of i, since the lambda needs a final value.
        for (int i = 1; i <= 2; i++) {
            normal.searchEdit.setText("6900000030028");
            normal.search.performClick();
            int count = i;
            await(() -> !normal.getList().isEmpty() && normal.getList().get(0).getSaleAmount() == count);
        }
        // The toolbar's fifth button opens the return cashier.
        screen.vToolbar.getTvFive().performClick();
        PosProductReturnCashierActivity refund = Robolectric.buildActivity(PosProductReturnCashierActivity.class,
                awaitStarted(screen, PosProductReturnCashierActivity.class)).setup().get();
        // Two units at 12.50 give the 25.00 due.
        await(() -> "25.00".equals(refund.needPay1.getText().toString()));
        payWith(refund, refund.getRecyclerView(), "银盛支付宝", "25.00");
        // With no order, the refund opens a dialog for the original trade number. The dialog's
        // field starts empty and shows only a hint.
        PosPaySacanInputDialog original = awaitDialog(refund, PosPaySacanInputDialog.class);
        EditText tradeNoField = original.getView().findViewById(R.id.et_remark);
        assertEquals("", tradeNoField.getText().toString());
        assertEquals("请输入原单流水", tradeNoField.getHint().toString());
        tradeNoField.setText(tradeNo);
        original.getView().findViewById(R.id.tv_submit).performClick();
        await(refund::isFinishing);

        // The gateway refund is keyed by the sale's trade number and refunds the whole 2500 cents.
        JSONObject gatewayRefund = Backend.find("posGatewayRefunds", r -> tradeNo.equals(r.getString("out_trade_no")));
        assertEquals("2500", gatewayRefund.getString("refund_fee"));
        // The return order made without an order has no original field, which tells it apart from
        // a sale or an order return.
        JSONObject returned = Backend.find("posSaleOrders", o -> "return".equals(o.getString("type")) && o.getString("original") == null);
        assertEquals("refunded", returned.getString("state"));
        JSONObject refunded = returned.getJSONArray("paidList").getJSONObject(0);
        assertEquals("3021", refunded.getString("interfaceCode"));
        assertEquals(2500, refunded.getIntValue("payMoney"));
        // The refund line keeps the sale's trade number as oldcenterWaterNo, and takes the
        // gateway's refund number as its own centerWaterNo.
        assertEquals(tradeNo, refunded.getString("oldcenterWaterNo"));
        assertEquals(gatewayRefund.getString("out_refund_no"), refunded.getString("centerWaterNo"));
    }

    @Test
    public void aReturnWithItsOrderRefundsTheBankPaymentThroughTheGateway() throws Exception {
        Activity host = PosTestSupport.signIn();
        JSONObject sale = paidWithBankPayType(host);
        // The sale's gateway trade number is kept so the refund can be matched to it later.
        String tradeNo = sale.getJSONArray("paidList").getJSONObject(0).getString("centerWaterNo");

        // One of the two is returned against the sale found by its bill number.
        PosProductReturnActivity screen = returnScreen(host);
        PosOrderReturnFragment byOrder = screen.orderReturnFragment;
        ((EditText) byOrder.getView().findViewById(R.id.search_edit)).setText(sale.getString("orderId"));
        byOrder.getView().findViewById(R.id.search).performClick();
        PosOrderReturnChoiceProductActivity choose = Robolectric.buildActivity(PosOrderReturnChoiceProductActivity.class,
                awaitStarted(screen, PosOrderReturnChoiceProductActivity.class)).setup().get();
        // The order has one goods line holding both units.
        await(() -> choose.recyclerView.getAdapter().getItemCount() == 1);
        View row = laidOut(choose.recyclerView).getChildAt(0);
        // Choosing the row and then subtracting once lowers the return from 2 units to 1, which is
        // 12.50.
        row.findViewById(R.id.choice).performClick();
        row.findViewById(R.id.iv_subtract).performClick();
        choose.comfirm.performClick();
        // The chosen goods reach the order return list only after confirming.
        await(() -> byOrder.getList().size() == 1);
        screen.vToolbar.getTvFive().performClick();

        // The return cashier refunds 12.50 to the original 银盛支付宝 payment through the gateway.
        PosProductReturnCashierActivity refund = Robolectric.buildActivity(PosProductReturnCashierActivity.class,
                awaitStarted(screen, PosProductReturnCashierActivity.class)).setup().get();
        await(() -> "12.50".equals(refund.needPay1.getText().toString()));
        // No trade-number dialog comes up here, because the order already carries the original
        // payment.
        payWith(refund, refund.getRecyclerView(), "银盛支付宝", "12.50");
        await(refund::isFinishing);

        JSONObject gatewayRefund = Backend.find("posGatewayRefunds", r -> tradeNo.equals(r.getString("out_trade_no")));
        // 1250 cents is half of the 2500 paid.
        assertEquals("1250", gatewayRefund.getString("refund_fee"));
        // The order return is found by its original field, which holds the sale's order id.
        JSONObject returned = Backend.find("posSaleOrders", o -> sale.getString("orderId").equals(o.getString("original")));
        assertEquals("refunded", returned.getString("state"));
        JSONObject refunded = returned.getJSONArray("paidList").getJSONObject(0);
        assertEquals(1250, refunded.getIntValue("payMoney"));
        assertEquals(tradeNo, refunded.getString("oldcenterWaterNo"));
        assertEquals(gatewayRefund.getString("out_refund_no"), refunded.getString("centerWaterNo"));
    }
}
