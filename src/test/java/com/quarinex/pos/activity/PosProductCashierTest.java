/*
 * Robolectric tests that drive the sale screen and its cashier through their real views and check
 * the amounts shown and the records left in the `Backend` tables. Most tests follow the same path.
 * They sign in, put two 婴儿湿巾 in the cart with `twoWipesInTheCart`, and settle into the cashier
 * with `settleTwoWipes`. They then pick a pay type with `choosePayType`, fill the dialog it opens
 * and wait for the cashier to finish. Activities started by a screen are built by hand from the
 * intent that `awaitStarted` returns. Amounts in `Backend` records are whole cents, so 25.00 is
 * stored as 2500.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.awaitStarted;
import static com.quarinex.pos.activity.PosTestSupport.openSale;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.dialog.PosDiscountDialog;
import com.quarinex.pos.dialog.PosPayDialog;
import com.quarinex.pos.dialog.PosPayQueryInputDialog;
import com.quarinex.pos.fragment.BasePosSaleFragment;
import com.quarinex.pos.model.PosSettingModel;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import setting.PosSettingHelper;

@RunWith(RobolectricTestRunner.class)
public class PosProductCashierTest {

    /**
     * The signed-in activity from `PosTestSupport.signIn`; `openSale` starts the sale screen from
     * it.
     */
    private Activity host;

    /**
     * Runs before every test, so each test begins from a fresh sign-in.
     */
    @Before
    public void signIn() throws Exception {
        host = PosTestSupport.signIn();
    }

    /** Puts two 婴儿湿巾 (12.50 each) in the cart of the sale screen at S001. */
    private PosProductSaleActivity twoWipesInTheCart() throws Exception {
        // Scans G3002 twice into the sale fragment's cart, giving one line of 2 × 12.50 = 25.00.
        PosProductSaleActivity screen = openSale(host);
        BasePosSaleFragment<?, ?, ?> sale = screen.saleFragment;
        RecyclerView lines = sale.getRecyclerView();
        lines.getAdapter().notifyDataSetChanged();
        // The line count before scanning, so the first scan can be recognised by exactly one new
        // line.
        int before = lines.getAdapter().getItemCount();
        sale.searchEdit.setText("G3002");
        sale.getView().findViewById(R.id.search).performClick();
        // Waits for both a new line and a search field that no longer holds the code; the cleared
        // field shows the scan has been handled.
        await(() -> lines.getAdapter().getItemCount() == before + 1 && !"G3002".equals(sale.searchEdit.getText().toString()));
        // A second scan of the same code raises the existing line's quantity instead of adding a
        // line, so only the cleared field is awaited.
        sale.searchEdit.setText("G3002");
        sale.getView().findViewById(R.id.search).performClick();
        await(() -> !"G3002".equals(sale.searchEdit.getText().toString()));
        return screen;
    }

    /** Sells two 婴儿湿巾 and settles: the cashier opens on that cart. */
    private PosProductSaleCashierActivity settleTwoWipes() throws Exception {
        PosProductSaleActivity screen = twoWipesInTheCart();
        // The toolbar's fifth button settles the cart; the cashier is then built from the intent
        // the sale screen started.
        screen.vToolbar.getTvFive().performClick();
        PosProductSaleCashierActivity cashier = Robolectric.buildActivity(PosProductSaleCashierActivity.class,
                awaitStarted(screen, PosProductSaleCashierActivity.class)).setup().get();
        // Waits until the cashier confirms 2 × 12.50 = ¥25.00 as the cart it opened on.
        PosTestSupport.awaitConfirmed(cashier, "¥25.00");
        return cashier;
    }

    /**
     * Taps the named pay type, then waits until a `PosPayDialog` is attached and has its view, so
     * the caller can fill its fields straight away.
     */
    private static PosPayDialog choosePayType(PosProductSaleCashierActivity cashier, String name) throws Exception {
        tapPayType(cashier, name);
        await(() -> dialog(cashier, PosPayDialog.class) != null && dialog(cashier, PosPayDialog.class).getView() != null);
        return dialog(cashier, PosPayDialog.class);
    }

    /**
     * Clicks every row of the pay-type list whose name text equals `name`; if no row matches,
     * nothing is clicked.
     */
    private static void tapPayType(PosProductSaleCashierActivity cashier, String name) {
        RecyclerView list = cashier.recyclerView;
        // Without a measure and layout pass the list has no child rows to search.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (name.equals(((android.widget.TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.performClick();
            }
        }
    }

    /**
     * Returns null until the cashier has an order id; after that it returns the `posSaleOrders`
     * record that carries that id.
     */
    private static JSONObject orderOf(PosProductSaleCashierActivity cashier) {
        String id = cashier.order.getOrderId();
        return id == null ? null : Backend.find("posSaleOrders", o -> id.equals(o.getString("orderId")));
    }

    /**
     * 30.00 paid in cash against 25.00 must leave 5.00 of change.
     */
    @Test
    public void cashPaysTheOrderAndGivesChange() throws Exception {
        PosProductSaleCashierActivity cashier = settleTwoWipes();
        assertEquals("25.00", cashier.tvTotal.getText().toString());

        PosPayDialog pay = choosePayType(cashier, "现金");
        ((EditText) pay.getView().findViewById(R.id.et_amount)).setText("30");
        pay.getView().findViewById(R.id.tv_submit).performClick();
        // The cashier finishes itself once the order is paid, so this is the signal that payment
        // is complete.
        await(cashier::isFinishing);

        // 30.00 cash against 25.00: the order is paid, 5.00 is change, and the cart is emptied.
        JSONObject order = orderOf(cashier);
        assertEquals("paid", order.getString("state"));
        // The order keeps the sale amount, 2500, while its first payment records the whole 3000
        // handed over, not the 2500 due.
        assertEquals(2500, order.getIntValue("saleMoney"));
        assertEquals(3000, order.getJSONArray("paidList").getJSONObject(0).getIntValue("payMoney"));
        assertEquals("¥5.00", cashier.tvChange.getText().toString());
        assertEquals("¥0.00", cashier.tvNeedPay.getText().toString());
        // After payment the S001 cart must still exist, with an empty lines array.
        assertTrue(Backend.find("posSaleCarts", c -> c.getJSONArray("lines").isEmpty() && "S001".equals(c.getString("entityid"))) != null);
    }

    /**
     * A member's bill seeded into `posOrders` is found through the sale screen's bill list and
     * paid at the cashier.
     */
    @Test
    public void aMembersViolationBillPickedFromTheListIsSettledAtTheCashier() throws Exception {
        // Member U1001's bill WG0001 at S001: four 婴儿湿巾 for 50.00.
        Backend.table("posOrders").removeIf(o -> "WG0001".equals(o.getString("billNumber")));
        // Removes any earlier WG0001 records from both tables, so the bill seeded next and the
        // order paid later are the only ones with that number.
        Backend.table("posSaleOrders").removeIf(o -> "WG0001".equals(o.getString("orderId")));
        Backend.table("posOrders").add(new JSONObject().fluentPut("billNumber", "WG0001").fluentPut("nodeCode", "S001")
                .fluentPut("saleTag", "0").fluentPut("uid", "U1001").fluentPut("subAmount", "50.00")
                .fluentPut("goodsList", new JSONArray().fluentAdd(new JSONObject().fluentPut("goodsCode", "G3002")
                        .fluentPut("goodsName", "婴儿湿巾").fluentPut("salePrice", "12.50").fluentPut("saleAmount", "4"))));
        PosProductSaleActivity sale = openSale(host);
        // Opens the bill list, which asks for a member login before it shows that member's bills.
        sale.openViolationOrder(); // the sale screen's menu item 违规单
        PosViolationOrderActivity bills = PosTestSupport.started(sale, PosViolationOrderActivity.class);
        await(() -> bills.memberLoginDialog.getView() != null);
        ((EditText) bills.memberLoginDialog.getView().findViewById(R.id.search_edit)).setText("13800000001");
        // Submits the member's phone number; the list then loads that member's bills at the store.
        bills.memberLoginDialog.getView().findViewById(R.id.tv_submit).performClick();
        RecyclerView rows = bills.findViewById(R.id.rv_content);
        await(() -> rows.getAdapter().getItemCount() > 0);
        // Picks the first bill and confirms, which starts the cashier on it.
        PosTestSupport.laidOut(rows).getChildAt(0).performClick();
        bills.findViewById(R.id.tv_ensure).performClick();

        // The cashier opens on the bill with its 50.00 to pay, and cash settles it.
        PosProductSaleCashierActivity cashier = PosTestSupport.started(bills, PosProductSaleCashierActivity.class);
        // Waits for the pay types to load and for the bill's 4 × 12.50 = ¥50.00 to show as the
        // amount still to pay.
        await(() -> cashier.payTypes.size() > 0 && "¥50.00".equals(cashier.tvNeedPay.getText().toString()));
        assertEquals("¥50.00", cashier.tvNeedPay.getText().toString());
        PosPayDialog pay = choosePayType(cashier, "现金");
        ((EditText) pay.getView().findViewById(R.id.et_amount)).setText("50");
        pay.getView().findViewById(R.id.tv_submit).performClick();
        await(cashier::isFinishing);

        // The paid order keeps the bill number as its order id.
        JSONObject order = Backend.find("posSaleOrders", o -> "WG0001".equals(o.getString("orderId")));
        assertEquals("paid", order.getString("state"));
        assertEquals(5000, order.getJSONArray("paidList").getJSONObject(0).getIntValue("payMoney"));
    }

    /**
     * The market-coupon pay type opens its own screen instead of a pay dialog, and the coupon's
     * value is set against the order.
     */
    @Test
    public void aMarketCouponCheckedOnItsScreenPaysPartOfTheOrderAndCashTheRest() throws Exception {
        PosProductSaleCashierActivity cashier = settleTwoWipes();
        tapPayType(cashier, "营销券");
        // Waits for the intent the cashier started for the coupon screen; the same intent is used
        // later to hand the result back.
        android.content.Intent asked = awaitStarted(cashier, PosMarketCouponActivity.class);
        PosMarketCouponActivity coupons = Robolectric.buildActivity(PosMarketCouponActivity.class, asked).setup().get();

        // A code the store has no coupon for is refused; MC001 (商场券20元) is checked and listed.
        coupons.searchEdit.setText("MC999");
        coupons.search.performClick();
        // Waits for the toast that answers the MC999 search before reading its text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("券码无效", ShadowToast.getTextOfLatestToast());
        coupons.searchEdit.setText("MC001");
        coupons.search.performClick();
        await(() -> coupons.coupons.size() == 1);
        RecyclerView list = coupons.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // The listed coupon shows a value of ¥20.00.
        assertEquals("¥20.00", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_select)).getText().toString());
        // A listed code is not taken twice.
        coupons.searchEdit.setText("MC001");
        coupons.search.performClick();
        // Read right after the click without a wait, so the refusal of a code already in the list
        // has to arrive at once.
        assertEquals("该券已使用", ShadowToast.getTextOfLatestToast());
        // Runs pending main-thread work before confirming, so the coupon list is settled when the
        // result is built.
        shadowOf(Looper.getMainLooper()).idle();
        coupons.tvEnsure.performClick();
        // Activities built by hand do not pass results to each other, so the coupon screen's
        // result intent is delivered to the cashier as the reply to `asked`.
        shadowOf(cashier).receiveResult(asked, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());

        // The coupon pays 20.00 of the 25.00 (the cashier keeps it); 5.00 is left to pay in cash.
        await(() -> "¥5.00".equals(cashier.tvNeedPay.getText().toString()));
        assertEquals("¥20.00", cashier.tvPaid.getText().toString());
        assertEquals("MC001", cashier.oldMarketCoupons.get(0).getCouponCode());
        // The coupon is the first payment recorded on the order, with its code and 2000 cents.
        JSONObject coupon = orderOf(cashier).getJSONArray("paidList").getJSONObject(0);
        assertEquals("3008", coupon.getString("interfaceCode"));
        assertEquals(2000, coupon.getIntValue("payMoney"));
        assertEquals("MC001", coupon.getString("cardCode"));

        PosPayDialog pay = choosePayType(cashier, "现金");
        ((EditText) pay.getView().findViewById(R.id.et_amount)).setText("5");
        pay.getView().findViewById(R.id.tv_submit).performClick();
        await(cashier::isFinishing);
        assertEquals("paid", orderOf(cashier).getString("state"));
        // The cash paid afterwards is recorded as the second payment, 500 cents, after the coupon.
        assertEquals(500, orderOf(cashier).getJSONArray("paidList").getJSONObject(1).getIntValue("payMoney"));
    }

    /**
     * An 85 typed into the cashier's discount dialog is a rate applied to the whole order.
     */
    @Test
    public void anOrderDiscountRateLowersWhatIsToPay() throws Exception {
        PosProductSaleCashierActivity cashier = settleTwoWipes();

        cashier.tvDiscountBtn.performClick();
        await(() -> dialog(cashier, PosDiscountDialog.class) != null && dialog(cashier, PosDiscountDialog.class).getView() != null);
        PosDiscountDialog discount = dialog(cashier, PosDiscountDialog.class);
        ((EditText) discount.getView().findViewById(R.id.search_edit)).setText("85");
        discount.getView().findViewById(R.id.tv_submit).performClick();
        await(() -> "¥21.25".equals(cashier.tvNeedPay.getText().toString()));

        // 25.00 × 85% = 21.25; the 3.75 off shows as the order discount.
        assertEquals("¥21.25", cashier.tvNeedPay.getText().toString());
        // The rebate is kept as a string of cents: 2500 − 2125 = 375.
        assertEquals("375", cashier.order.getOrderRebateValue());
    }

    /**
     * A cash amount of 0 must be refused before any order is created.
     */
    @Test
    public void aZeroPaymentIsRefusedAndNoOrderMade() throws Exception {
        PosProductSaleCashierActivity cashier = settleTwoWipes();

        PosPayDialog pay = choosePayType(cashier, "现金");
        ((EditText) pay.getView().findViewById(R.id.et_amount)).setText("0");
        pay.getView().findViewById(R.id.tv_submit).performClick();
        // Nothing should change after the refusal, so there is no condition to wait on; the main
        // looper is run for about 300 ms instead.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("输入金额需大于0", ShadowToast.getTextOfLatestToast());
        // A null order id means the cashier never created an order.
        assertNull(cashier.order.getOrderId());
    }

    /**
     * A merchant order number made of the store's department code plus three digits is refused by
     * the pay-recheck dialog.
     */
    @Test
    public void aTooShortMerchantNumberInThePayRecheckIsRefused() throws Exception {
        PosProductSaleCashierActivity cashier = settleTwoWipes();
        cashier.showPayRecheckDialog();
        await(() -> dialog(cashier, PosPayQueryInputDialog.class) != null && dialog(cashier, PosPayQueryInputDialog.class).getView() != null);
        PosPayQueryInputDialog recheck = dialog(cashier, PosPayQueryInputDialog.class);
        ((EditText) recheck.getView().findViewById(R.id.search_edit)).setText(PosSettingHelper.getPosSettingModel().getDeptCode() + "123");
        recheck.getView().findViewById(R.id.tv_submit).performClick();

        // Checked straight after the click, so the refusal toast has to come at once.
        assertEquals("商户订单号不正确", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The goods-return cashier, opened with the sale cart's ids, refunds that cart's 25.00 in
     * cash.
     */
    @Test
    public void aReturnWithoutItsOrderRefundsTheReturnCartInCash() throws Exception {
        PosProductSaleActivity screen = twoWipesInTheCart();
        com.quarinex.pos.presenter.BasePosGoodsListPresenter<?, ?> cart =
                (com.quarinex.pos.presenter.BasePosGoodsListPresenter<?, ?>) screen.saleFragment.getPresenter();
        PosSettingModel printing = PosSettingHelper.getPosSettingModel();
        // Turns printing off in the stored settings before the refund is made.
        printing.setIs_print(0);
        PosSettingHelper.setPosSettingModel(printing);
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("posid", cart.posId);
        extras.putString("uid", cart.uid);
        extras.putString("companyid", cart.companyCode);
        // Passes the cart presenter's pos id, uid and company code to the "goodsreturn" route; the
        // return cashier started from it shows 25.00.
        Router.getInstance().build("goodsreturn").with(extras).navigation(screen);
        PosProductReturnCashierActivity refund = Robolectric.buildActivity(PosProductReturnCashierActivity.class,
                awaitStarted(screen, PosProductReturnCashierActivity.class)).setup().get();
        await(() -> "25.00".equals(refund.needPay1.getText().toString()));

        RecyclerView list = refund.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Clicks the row named 现金; rows without a name view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            android.widget.TextView name = row.findViewById(R.id.name);
            if (name != null && "现金".equals(name.getText().toString())) {
                row.performClick();
            }
        }
        await(() -> dialogIn(refund, PosPayDialog.class) != null && dialogIn(refund, PosPayDialog.class).getView() != null);
        PosPayDialog pay = dialogIn(refund, PosPayDialog.class);
        // The pay dialog opens already filled with the full 25.00.
        assertEquals("25.00", ((EditText) pay.getView().findViewById(R.id.et_amount)).getText().toString());
        pay.getView().findViewById(R.id.tv_submit).performClick();
        await(refund::isFinishing);

        // The whole 25.00 of the return cart is refunded in cash and the return order settled.
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        // Finds the return order that reached the refunded state; both its sale amount and its one
        // payment are 2500 cents.
        JSONObject order = Backend.find("posSaleOrders", o -> "return".equals(o.getString("type")) && "refunded".equals(o.getString("state")));
        assertNotNull(order);
        assertEquals(2500, order.getIntValue("saleMoney"));
        assertEquals(2500, order.getJSONArray("paidList").getJSONObject(0).getIntValue("payMoney"));
    }

    /**
     * Returns the first fragment of `type` in the activity's support fragment manager, or null if
     * there is none.
     */
    private static <T extends DialogFragment> T dialogIn(androidx.fragment.app.FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Does the same search as `dialogIn`, but is typed for the sale cashier.
     */
    private static <T extends DialogFragment> T dialog(PosProductSaleCashierActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
