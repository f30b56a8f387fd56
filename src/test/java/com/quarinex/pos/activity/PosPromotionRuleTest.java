/*
 * Checks that a cashier order that reaches a full-reduction rule shows the discount as its own
 * row. Tapping that row opens the promotion rule list with the same rule and amount. Closing the
 * list makes the cashier confirm the order again. The rule screen's result is handed back by hand,
 * and the test waits for a new order object rather than for a changed field.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.pos.R;
import com.quarinex.pos.model.ConfirmOrderResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PosPromotionRuleTest {

    @Test
    public void theOrdersPromotionRulesOpenFromTheCashierWhichConfirmsAgainOnReturn() throws Exception {
        Activity host = PosTestSupport.signIn();
        // Five 婴儿奶粉B段 at 215.00 make 1075.00, which reaches the store's 满1000减100.
        PosProductSaleCashierActivity cashier = PosTestSupport.cashierOn(host, "G3003", "婴儿奶粉B段", 21500, 5);
        await(() -> cashier.order != null && "¥975.00".equals(cashier.tvNeedPay.getText().toString()));
        assertEquals(View.VISIBLE, cashier.rlPromotion.getVisibility());
        assertEquals("-¥100.00", cashier.tvPromotion.getText().toString());

        cashier.rlPromotion.performClick();
        // Peeking leaves the intent queued for started(), and the same intent is later paired with
        // the rule screen's result.
        Intent asked = shadowOf(cashier).peekNextStartedActivity();
        PosPromotionRuleActivity rules = PosTestSupport.started(cashier, PosPromotionRuleActivity.class);
        RecyclerView list = rules.recyclerView;
        // The list gets a laid-out size so it creates its rows; without it getChildAt(0) would
        // find none.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals("满1000减100", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("-¥100.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_select)).getText().toString());
        rules.findViewById(R.id.tv_ensure).performClick();
        assertTrue(rules.isFinishing());

        ConfirmOrderResponse before = cashier.order;
        shadowOf(cashier).receiveResult(asked, Activity.RESULT_OK, shadowOf(rules).getResultIntent());
        // The cashier replaces its order object when it confirms again, so the test watches for a
        // different object.
        await(() -> cashier.order != before);
        // Prices are in cents: 10000 is the 100.00 off shown above.
        assertEquals("10000", cashier.order.getPromotionPrice());
    }
}
