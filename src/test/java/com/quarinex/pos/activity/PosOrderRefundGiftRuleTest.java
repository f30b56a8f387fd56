/*
 * Returns part of a paid gift-rule sale and checks when the rule's gifts must go back with the
 * goods. The end-to-end test sells the 606.50 cart and returns its goods line against the order.
 * It then checks that the gift screen shows the rule and that confirming it adds the gifts to the
 * return list. The unit test calls PosOrderReturnChoiceProductPresenter.rulesTakenUnder directly
 * with amounts in cents.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.awaitStarted;
import static com.quarinex.pos.activity.PosTestSupport.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinex.pos.R;
import com.quarinex.pos.fragment.PosOrderReturnFragment;
import com.quarinex.pos.model.AfterSaleProductInfo;
import com.quarinex.pos.model.PosOrderGiftActiveModel;
import com.quarinex.pos.model.PosOrderGiftModel;
import com.quarinex.pos.presenter.PosOrderReturnChoiceProductPresenter;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * A return that takes a sale order under the gift rule it reached ("posorderrefundgiftrule"):
 * the rule's gifts go back to the return screen with the returned goods.
 */
@RunWith(RobolectricTestRunner.class)
public class PosOrderRefundGiftRuleTest {

    /**
     * Reads the text of the TextView with the given id in a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void returningTheGoodsThatReachedTheRuleTakesItsGiftsBack() throws Exception {
        // The helper leaves a paid 606.50 order that carries the rule's gifts, so the return can
        // be made against it.
        PosProductSaleCashierActivity cashier = PosTestSupport.sellGiftRuleCart();
        Router.getInstance().build("posproductreturn").navigation(cashier);
        PosProductReturnActivity screen = Robolectric.buildActivity(PosProductReturnActivity.class,
                awaitStarted(cashier, PosProductReturnActivity.class)).setup().get();
        // The return screen is used only once its device code is known and its presenter is open.
        await(() -> screen.macCode != null && screen.getPresenter().isOpen());
        PosOrderReturnFragment byOrder = screen.orderReturnFragment;
        ((EditText) byOrder.getView().findViewById(R.id.search_edit)).setText(cashier.order.getOrderId());
        byOrder.getView().findViewById(R.id.search).performClick();
        PosOrderReturnChoiceProductActivity choose = Robolectric.buildActivity(PosOrderReturnChoiceProductActivity.class,
                awaitStarted(screen, PosOrderReturnChoiceProductActivity.class)).setup().get();
        // The order's two goods lines are offered; its gifts are not.
        await(() -> choose.recyclerView.getAdapter().getItemCount() == 2);
        // Row 0 is the three-unit goods line, worth 594.00.
        laidOut(choose.recyclerView).getChildAt(0).findViewById(R.id.choice).performClick(); // the three 婴儿奶粉A段
        choose.comfirm.performClick();

        // 606.50 less 594.00 keeps 12.50, under 满199赠: its gifts go back with the goods.
        Intent toGifts = awaitStarted(choose, PosOrderRefundGiftRuleActivity.class);
        // The gift screen is built from the intent the choice screen started, because Robolectric
        // does not launch it.
        PosOrderRefundGiftRuleActivity gifts = Robolectric.buildActivity(PosOrderRefundGiftRuleActivity.class, toGifts).setup().get();
        View rule = laidOut(gifts.recyclerView).getChildAt(0);
        // The rule shows its threshold of 19900 cents as ¥199.00.
        assertEquals("满199赠  满¥199.00", text(rule, R.id.tv_name));
        assertEquals("婴儿湿巾 x2  口水巾 x1", text(rule, R.id.tv_gifts));
        gifts.comfirm.performClick();
        // Three lines mean the goods line plus the two gifts.
        await(() -> byOrder.getList().size() == 3);
        assertEquals("婴儿奶粉A段 x3", byOrder.getList().get(0).getItemTitle() + " x" + byOrder.getList().get(0).getReturnNum());
        // The goods line keeps its full 594.00, that is 3 × 198.00.
        assertEquals("¥594.00", text(laidOut(byOrder.getView().findViewById(R.id.rv_content)).getChildAt(0), R.id.tv_amount));
        assertEquals("口水巾 x1", byOrder.getList().get(2).getItemTitle() + " x" + byOrder.getList().get(2).getReturnNum());
        assertEquals(Activity.RESULT_OK, shadowOf(gifts).getResultCode());
        // Handing the gift screen's OK result back to the choice screen makes that screen finish.
        shadowOf(choose).receiveResult(toGifts, Activity.RESULT_OK, null);
        assertTrue(choose.isFinishing());
    }

    @Test
    public void aReturnThatKeepsTheOrderOverTheRuleKeepsItsGifts() {
        PosOrderGiftActiveModel rule = new PosOrderGiftActiveModel();
        // The threshold is 19900 cents, that is 199.00. The empty gift list keeps the rule
        // minimal.
        rule.setFullMoney(19900);
        rule.setGiftList(new ArrayList<>());
        PosOrderGiftModel order = new PosOrderGiftModel();
        order.setGoodsMoney(60650);
        order.setRuleList(new ArrayList<>());
        order.getRuleList().add(rule);
        AfterSaleProductInfo milk = new AfterSaleProductInfo();
        // 59400 cents for 3 units makes 19800 per unit, so returning two removes 39600.
        milk.setTradeTotalPayment(59400);
        milk.setTradeNum(3);
        ArrayList<AfterSaleProductInfo> chosen = new ArrayList<>();
        chosen.add(milk);
        // Two of the three keep 606.50 − 396.00 = 210.50; all three keep 12.50.
        milk.setReturnNum(2);
        // Returning 2 keeps 21050, at or above the 19900 threshold, so no rule is taken. Returning
        // 3 keeps 1250, below it, so the one rule is taken.
        assertTrue(PosOrderReturnChoiceProductPresenter.rulesTakenUnder(order, chosen).isEmpty());
        milk.setReturnNum(3);
        assertEquals(1, PosOrderReturnChoiceProductPresenter.rulesTakenUnder(order, chosen).size());
    }
}
