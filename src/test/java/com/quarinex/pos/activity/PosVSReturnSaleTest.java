/*
 * Covers the return side of a virtual-service bill. The first test pays VS7101 in cash and finds
 * it on the return screen. It then refunds the bill at the return cashier and checks both the
 * return order and that the bill can no longer be found. The second test checks the extras the
 * toolbar menu sends when it opens the order list of pending return bills.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.activity.voms.PosVSCashierActivity;
import com.quarinex.pos.activity.voms.PosVSCashierReturnActivity;
import com.quarinex.pos.activity.voms.PosVSReturnSaleActivity;
import com.quarinex.mine.testing.MineTesting;
import com.quarinex.pos.dialog.PosSelectMenuDialog;
import com.quarinex.pos.view.ToolBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import setting.PosSettingHelper;

/** A virtual-service bill paid at its cashier, then given back through the return screen and its cashier. */
@RunWith(RobolectricTestRunner.class)
public class PosVSReturnSaleTest {

    @Test
    public void aPaidServiceBillIsReturnedAndRefunded() throws Exception {
        Activity host = PosTestSupport.signIn();
        // Clearing first keeps a VS7101 left by an earlier test from being matched as well.
        PosVSTestSupport.clear("VS7101");
        // Sale tag "0" opens the bill as a sale, which is then paid before the return screen is
        // used.
        PosVSCashierActivity cashier = PosVSTestSupport.openCashier(host, "VS7101", "0", "posvirtualservicesale", PosVSCashierActivity.class);
        PosVSTestSupport.pay(cashier, "现金", "50");
        // The return search below reads the backend, so the test waits for the stored state rather
        // than for the cashier screen.
        await(() -> "paid".equals(PosVSTestSupport.order("VS7101").getString("state")));

        PosVSReturnSaleActivity screen = PosTestSupport.open(host, "posvirtualservicereturn", null, PosVSReturnSaleActivity.class);
        RecyclerView lines = PosVSTestSupport.search(screen, "VS7101");
        PosVSTestSupport.awaitRows(lines, 1);
        assertEquals("游泳次卡", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // 50.00 is the whole bill, refunded as its single line.
        PosVSCashierReturnActivity returnCashier = PosVSTestSupport.returnFirstLine(screen, "50.00");
        PosVSTestSupport.pay(returnCashier, "现金", "50");
        await(returnCashier::isFinishing);

        // The return order refunds the 50.00 and is settled; nothing of the bill is left to return.
        JSONObject refund = Backend.find("posSaleOrders", o -> "return".equals(o.getString("type"))
                && "VS7101".equals(o.getJSONArray("returnOrderList").getJSONObject(0).getString("orderCode")));
        assertEquals("refunded", refund.getString("state"));
        assertEquals(5000, refund.getIntValue("saleMoney"));
        PosVSTestSupport.search(screen, "VS7101");
        await(() -> "该单号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该单号不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuTakesUpAPendingReturnBillByItsDealType() throws Exception {
        Activity host = PosTestSupport.signIn();
        // openCashier is not used here, so the store settings are set directly before the screen
        // opens.
        PosSettingHelper.setPosSettingModel(PosTestSupport.store());
        PosVSReturnSaleActivity screen = PosTestSupport.open(host, "posvirtualservicereturn", null, PosVSReturnSaleActivity.class);
        // The mac code is needed for the posid extra checked at the end.
        await(() -> screen.getMacCode() != null);

        ((ToolBarView) screen.findViewById(R.id.v_toolbar)).getTvOne().performClick();
        ShadowLooper.idleMainLooper();
        // The menu is taken as the last fragment added to the screen's fragment manager.
        PosSelectMenuDialog menu = (PosSelectMenuDialog) screen.getSupportFragmentManager().getFragments().get(screen.getSupportFragmentManager().getFragments().size() - 1);
        MineTesting.tapText(menu.getView(), "违规单");

        // The order list of return bills (saleTag 1) of the virtual-service deal type, whose pick
        // opens the return cashier.
        Intent orders = PosTestSupport.awaitStarted(screen, PosViolationOrderActivity.class);
        assertEquals("1", orders.getStringExtra("dealType"));
        assertEquals("1", orders.getStringExtra("saleTag"));
        assertEquals("posvirtualservicereturn", orders.getStringExtra("order_type"));
        assertEquals(screen.getMacCode(), orders.getStringExtra("posid"));
    }
}
