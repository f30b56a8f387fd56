package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.awaitStarted;
import static com.quarinex.pos.activity.PosTestSupport.openSale;
import static com.quarinex.pos.activity.PosTestSupport.typeCount;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.dialog.PosPayDialog;
import com.quarinex.pos.fragment.BasePosSaleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PosGiftDistributionTest {

    private static void scan(BasePosSaleFragment<?, ?, ?> sale, String code) throws Exception {
        sale.searchEdit.setText(code);
        sale.getView().findViewById(R.id.search).performClick();
        await(() -> !code.equals(sale.searchEdit.getText().toString()));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    @Test
    public void aCartOverTheGiftRuleTakesItsGiftsToTheCashierAndPays() throws Exception {
        PosProductSaleActivity sale = openSale(PosTestSupport.signIn());
        BasePosSaleFragment<?, ?, ?> fragment = sale.saleFragment;
        for (String code : new String[]{"G3001", "G3001", "G3001", "G3002"}) {
            scan(fragment, code);
        }
        sale.vToolbar.getTvFive().performClick();

        // 3 × 198.00 + 12.50 = 606.50 meets 满199赠: its gifts are chosen before the cashier.
        Intent toGifts = awaitStarted(sale, PosGiftDistributionActivity.class);
        PosGiftDistributionActivity gifts = Robolectric.buildActivity(PosGiftDistributionActivity.class, toGifts).setup().get();
        RecyclerView rules = laidOut(gifts.getRecyclerView());
        assertEquals("满199赠", ((TextView) rules.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rules.getChildAt(0).performClick();
        Intent toRule = shadowOf(gifts).getNextStartedActivity();
        PosSelectGiftActivity rule = Robolectric.buildActivity(PosSelectGiftActivity.class, toRule).setup().get();
        RecyclerView skus = laidOut(rule.findViewById(R.id.rv_content));
        typeCount(rule, skus.getChildAt(0).findViewById(R.id.tv_number), "2");
        typeCount(rule, skus.getChildAt(1).findViewById(R.id.tv_number), "1");
        rule.findViewById(R.id.tv_ensure).performClick();
        shadowOf(gifts).receiveResult(toRule, Activity.RESULT_OK, shadowOf(rule).getResultIntent());
        assertEquals("已选", ((TextView) laidOut(rules).getChildAt(0).findViewById(R.id.tv_select)).getText().toString());

        ShadowLooper.idleMainLooper();
        gifts.tvEnsure.performClick();
        PosProductSaleCashierActivity cashier = Robolectric.buildActivity(PosProductSaleCashierActivity.class,
                awaitStarted(gifts, PosProductSaleCashierActivity.class)).setup().get();
        await(() -> cashier.order != null && cashier.getPointsDiscount && cashier.payTypes.size() > 0 && "¥606.50".equals(cashier.tvNeedPay.getText().toString()));
        RecyclerView payTypes = laidOut(cashier.recyclerView);
        for (int i = 0; i < payTypes.getChildCount(); i++) {
            if ("现金".equals(((TextView) payTypes.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                payTypes.getChildAt(i).performClick();
            }
        }
        PosPayDialog[] pay = new PosPayDialog[1];
        await(() -> {
            for (Fragment f : cashier.getSupportFragmentManager().getFragments()) {
                if (f instanceof PosPayDialog && f.getView() != null) {
                    pay[0] = (PosPayDialog) f;
                }
            }
            return pay[0] != null;
        });
        ((EditText) pay[0].getView().findViewById(R.id.et_amount)).setText("606.50");
        pay[0].getView().findViewById(R.id.tv_submit).performClick();
        await(cashier::isFinishing);

        // The order is paid at 606.50 and carries the two gift lines at no price.
        JSONObject order = Backend.find("posSaleOrders", o -> cashier.order.getOrderId().equals(o.getString("orderId")));
        assertEquals("paid", order.getString("state"));
        assertEquals(60650, order.getIntValue("saleMoney"));
        JSONArray lines = order.getJSONArray("lines");
        int giftCount = 0;
        for (Object o : lines) {
            if (((JSONObject) o).getIntValue("goodsType") == 1) {
                giftCount += ((JSONObject) o).getIntValue("saleAmount");
            }
        }
        assertEquals(3, giftCount);
    }
}
