package com.quarinex.pos.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.activity.voms.PosVSCashierActivity;
import com.quarinex.pos.activity.voms.PosVSCashierReturnActivity;
import com.quarinex.pos.activity.voms.PosVSReturnSaleActivity;
import com.quarinex.pos.dialog.PosPayDialog;
import com.quarinex.pos.model.PosSettingModel;
import com.quarinex.pos.view.ToolBarView;

import org.robolectric.Robolectric;

import java.util.List;

import backend.Backend;
import setting.PosSettingHelper;

/** What the virtual-service cashier tests share: the member's bill picked from the order list, and a pay type used. */
final class PosVSTestSupport {

    private PosVSTestSupport() {
    }

    /** Takes away what an earlier test left of the bill. */
    static void clear(String billNumber) {
        Backend.table("posOrders").removeIf(o -> billNumber.equals(o.getString("billNumber")));
        Backend.table("posSaleOrders").removeIf(o -> billNumber.equals(o.getString("orderId")));
    }

    /** The bill's order as the backend holds it. */
    static JSONObject order(String billNumber) {
        return Backend.find("posSaleOrders", o -> billNumber.equals(o.getString("orderId")));
    }

    /**
     * Lists the member 13800000001's pending bill (one 游泳次卡 of 50.00) at S001, receipts printed at
     * once, picks it and confirms; the cashier of the order type opens, and is returned once it shows
     * the 50.00 to pay and its pay types.
     */
    static <T extends FragmentActivity> T openCashier(Activity host, String billNumber, String saleTag, String orderType,
                                                      Class<T> cashierType) throws Exception {
        PosSettingModel setting = PosTestSupport.store();
        setting.setIs_print(0);
        PosSettingHelper.setPosSettingModel(setting);
        JSONArray goods = new JSONArray().fluentAdd(new JSONObject().fluentPut("skuId", "SK1").fluentPut("goodsCode", "V1")
                .fluentPut("goodsName", "游泳次卡").fluentPut("skuType", "2").fluentPut("salePrice", "50").fluentPut("saleAmount", "1"));
        Backend.table("posOrders").add(new JSONObject().fluentPut("billNumber", billNumber).fluentPut("nodeCode", "S001")
                .fluentPut("saleTag", saleTag).fluentPut("uid", "U1001").fluentPut("dealType", "1").fluentPut("subAmount", "50.00")
                .fluentPut("goodsList", goods));
        Bundle extras = new Bundle();
        extras.putString("posid", "P01");
        extras.putString("companyid", "C01");
        extras.putString("saleTag", saleTag);
        extras.putString("dealType", "1");
        extras.putString("order_type", orderType);
        PosViolationOrderActivity orders = PosTestSupport.open(host, "violationorder", extras, PosViolationOrderActivity.class);
        PosTestSupport.await(() -> orders.memberLoginDialog.getView() != null);
        ((EditText) orders.memberLoginDialog.getView().findViewById(R.id.search_edit)).setText("13800000001");
        orders.memberLoginDialog.getView().findViewById(R.id.tv_submit).performClick();
        RecyclerView list = orders.findViewById(R.id.rv_content);
        PosTestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        list.getChildAt(0).performClick();
        orders.findViewById(R.id.tv_ensure).performClick();
        T cashier = PosTestSupport.started(orders, cashierType);
        TextView needPay = cashier.findViewById(R.id.need_pay1);
        RecyclerView rows = cashier.findViewById(R.id.rv_content);
        PosTestSupport.await(() -> "50.00".equals(needPay.getText().toString()) && rows.getAdapter().getItemCount() > 4);
        return cashier;
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
    }

    /** Waits until the list, laid out, shows that many rows. */
    static void awaitRows(RecyclerView list, int count) throws InterruptedException {
        PosTestSupport.await(() -> {
            layout(list);
            return list.getChildCount() == count;
        });
    }

    /** Types the bill number into the return screen's search; the list its lines come in. */
    static RecyclerView search(PosVSReturnSaleActivity screen, String billNumber) {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(billNumber);
        screen.findViewById(R.id.search).performClick();
        return screen.findViewById(R.id.rv_content);
    }

    /** Picks the first listed line and settles it; the return cashier, once it shows the refund (yuan). */
    static PosVSCashierReturnActivity returnFirstLine(PosVSReturnSaleActivity screen, String refund) throws Exception {
        ((RecyclerView) screen.findViewById(R.id.rv_content)).getChildAt(0).performClick();
        ((ToolBarView) screen.findViewById(R.id.v_toolbar)).getTvFive().performClick();
        Intent toCashier = PosTestSupport.awaitStarted(screen, PosVSCashierReturnActivity.class);
        PosVSCashierReturnActivity cashier = Robolectric.buildActivity(PosVSCashierReturnActivity.class, toCashier).setup().get();
        TextView needPay = cashier.findViewById(R.id.need_pay1);
        PosTestSupport.await(() -> refund.equals(needPay.getText().toString()));
        return cashier;
    }

    /**
     * The service cashier that the screen's 结算 opened for the order type, paid in cash once it asks
     * for the yuan; the order it stored.
     */
    static JSONObject payInCash(Activity screen, String orderType, String yuan) throws Exception {
        Intent toCashier = PosTestSupport.awaitStarted(screen, PosVSCashierActivity.class);
        assertEquals(orderType, toCashier.getStringExtra("order_type"));
        PosVSCashierActivity cashier = Robolectric.buildActivity(PosVSCashierActivity.class, toCashier).setup().get();
        TextView needPay = cashier.findViewById(R.id.need_pay1);
        RecyclerView payTypes = cashier.findViewById(R.id.rv_content);
        PosTestSupport.await(() -> (yuan + ".00").equals(needPay.getText().toString()) && payTypes.getAdapter().getItemCount() > 4);
        pay(cashier, "现金", yuan);
        PosTestSupport.await(cashier::isFinishing);
        List<JSONObject> orders = Backend.table("posSaleOrders");
        return orders.get(orders.size() - 1);
    }

    /** Taps the pay type row of that name and enters the amount (yuan) in its pay dialog. */
    static void pay(FragmentActivity cashier, String payName, String yuan) throws Exception {
        RecyclerView list = cashier.findViewById(R.id.rv_content);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null && payName.equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        PosPayDialog dialog = awaitShown(cashier, PosPayDialog.class);
        ((EditText) dialog.getView().findViewById(R.id.et_amount)).setText(yuan);
        dialog.getView().findViewById(R.id.tv_submit).performClick();
    }

    /** Waits for a dialog of that class to show its view on the screen, and answers it. */
    static <T extends Fragment> T awaitShown(FragmentActivity screen, Class<T> type) throws Exception {
        Object[] dialog = new Object[1];
        PosTestSupport.await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    dialog[0] = f;
                }
            }
            return dialog[0] != null;
        });
        return type.cast(dialog[0]);
    }
}
