/*
 * Sells and returns a virtual service through the screens alone, with no pending bill. A name
 * search on the sale screen finds the service, a tap chooses it and the settle button opens the
 * cash payment at the cashier. The new order's id is then searched on the return screen, and the
 * amount is refunded at its return cashier.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.activity.voms.PosVSCashierReturnActivity;
import com.quarinex.pos.activity.voms.PosVSReturnSaleActivity;
import com.quarinex.pos.activity.voms.PosVSSaleActivity;
import com.quarinex.pos.model.PosSettingModel;
import com.quarinex.pos.view.ToolBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;
import setting.PosSettingHelper;

/** A virtual service found by name on the sale screen, chosen, paid at the virtual-service cashier, and returned. */
@RunWith(RobolectricTestRunner.class)
public class PosVSSaleTest {

    @Test
    public void aChosenServiceIsPaidAtItsCashierAndReturned() throws Exception {
        Activity host = PosTestSupport.signIn();
        PosSettingModel setting = PosTestSupport.store();
        // Printing is switched off in the settings before the screen is opened with them.
        setting.setIs_print(0);
        PosSettingHelper.setPosSettingModel(setting);
        PosVSSaleActivity screen = PosTestSupport.open(host, "posvirtualservicesale", null, PosVSSaleActivity.class);
        // The search is typed only once the screen has its mac code.
        await(() -> screen.getMacCode() != null);

        ((EditText) screen.findViewById(R.id.search_edit)).setText("游泳");
        screen.findViewById(R.id.search).performClick();
        RecyclerView services = screen.findViewById(R.id.rv_content);
        PosVSTestSupport.awaitRows(services, 1);
        // No member signed in: the service sells at its sale price.
        assertEquals("游泳月卡", ((TextView) services.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The list shows the price without decimals, while the cashier shows it as 200.00.
        assertEquals("200", ((TextView) services.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString());
        services.getChildAt(0).performClick();
        ((ToolBarView) screen.findViewById(R.id.v_toolbar)).getTvFive().performClick();

        // The sale's order of 200.00 is opened at the first payment and paid in cash.
        JSONObject order = PosVSTestSupport.payInCash(screen, "posvirtualservicesale", "200");
        assertEquals("vs", order.getString("type"));
        assertEquals("paid", order.getString("state"));
        assertEquals(20000, order.getIntValue("saleMoney"));

        // Its bill number finds the sold service on the return screen, and the 200.00 is paid back.
        PosVSReturnSaleActivity returns = PosTestSupport.open(host, "posvirtualservicereturn", null, PosVSReturnSaleActivity.class);
        // The stored order's orderId is the bill number that the return screen searches for.
        RecyclerView lines = PosVSTestSupport.search(returns, order.getString("orderId"));
        PosVSTestSupport.awaitRows(lines, 1);
        assertEquals("游泳月卡", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        PosVSCashierReturnActivity returnCashier = PosVSTestSupport.returnFirstLine(returns, "200.00");
        PosVSTestSupport.pay(returnCashier, "现金", "200");
        await(returnCashier::isFinishing);
        // The refund is read as the newest entry in posSaleOrders.
        List<JSONObject> orders = Backend.table("posSaleOrders");
        assertEquals("refunded", orders.get(orders.size() - 1).getString("state"));
    }
}
