/*
 * Robolectric tests of the return screen and the goods-return cashier it leads to. Setup signs in,
 * stores settings with members on and printing off, and saves a sales person's name and code in
 * `SpUtil`. `returnScreen` opens the screen by its route and waits until it is ready. A return is
 * built either in the plain return cart or by choosing lines from a paid order seeded into
 * `posSaleOrders`. The toolbar then opens the return cashier, and `refundInCash` pays it out. The
 * last test calls the choice presenter's static `refusal` check directly, without any screen.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.awaitStarted;
import static com.quarinex.pos.activity.PosTestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.dialog.PosInputDialog;
import com.quarinex.pos.dialog.PosPayDialog;
import com.quarinex.pos.fragment.PosNormalReturnFragment;
import com.quarinex.pos.fragment.PosOrderReturnFragment;
import com.quarinex.pos.model.AfterSaleProductInfo;
import com.quarinex.pos.model.PosSettingModel;
import com.quarinex.pos.presenter.PosOrderReturnChoiceProductPresenter;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;
import setting.PosSettingHelper;
import util.SpUtil;

/**
 * The return screen ("posproductreturn"): goods returned without their order go into the return
 * cart and are refunded; goods chosen from a paid order are refunded for what was paid for them.
 */
@RunWith(RobolectricTestRunner.class)
public class PosProductReturnTest {

    /**
     * The signed-in activity that the return route is navigated from.
     */
    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = PosTestSupport.signIn();
        // Takes the store settings, switches members on and printing off, and saves them back so
        // the screens read the changed values.
        PosSettingModel model = store();
        model.setIs_member(1);
        model.setIs_print(0);
        PosSettingHelper.setPosSettingModel(model);
        // Stores a sales person's name and code under the keys for sales person 1.
        SpUtil.putString("sale_man_1", "李娜");
        SpUtil.putString("sale_code_1", "1024");
    }

    /** The return screen, opened by its route, once its device is registered. */
    private PosProductReturnActivity returnScreen() throws Exception {
        // The router starts the activity; the test builds it from the intent `awaitStarted`
        // returns.
        Router.getInstance().build("posproductreturn").navigation(host);
        PosProductReturnActivity screen = Robolectric.buildActivity(PosProductReturnActivity.class,
                awaitStarted(host, PosProductReturnActivity.class)).setup().get();
        // The screen is ready once it has a device code and its presenter reports it is open.
        await(() -> screen.macCode != null && screen.getPresenter().isOpen());
        return screen;
    }

    /**
     * Runs a measure and layout pass so the list creates its child rows; before that `getChildAt`
     * has nothing to return.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
    }

    /** Refunds what the goods-return cashier shows in cash; the cashier closes when done. */
    private static void refundInCash(PosProductReturnCashierActivity refund, String amount) throws Exception {
        await(() -> amount.equals(refund.needPay1.getText().toString()));
        assertEquals(amount, refund.needPay1.getText().toString());
        RecyclerView list = refund.getRecyclerView();
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null && "现金".equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        await(() -> dialogIn(refund, PosPayDialog.class) != null && dialogIn(refund, PosPayDialog.class).getView() != null);
        PosPayDialog pay = dialogIn(refund, PosPayDialog.class);
        assertEquals(amount, ((EditText) pay.getView().findViewById(R.id.et_amount)).getText().toString());
        pay.getView().findViewById(R.id.tv_submit).performClick();
        // The cashier finishing is the signal that the refund is done.
        await(refund::isFinishing);
    }

    @Test
    public void goodsReturnedWithoutTheirOrderAreRefundedFromTheReturnCart() throws Exception {
        PosProductReturnActivity screen = returnScreen();
        screen.rlNormal.performClick();
        PosNormalReturnFragment normal = screen.normalReturnFragment;
        // The session's uid is awaited and kept; the refund order must carry it.
        await(() -> normal.getPresenter().getUid() != null);
        String session = normal.getPresenter().getUid();
        for (int i = 0; i < 2; i++) {
            normal.searchEdit.setText("6900000030028");
            normal.search.performClick();
            // `count` copies `i + 1` because the lambda cannot capture the changing loop variable.
            int count = i + 1;
            // The second scan of the same barcode raises the first line's amount instead of adding
            // a line, so the wait is on that amount.
            await(() -> !normal.getList().isEmpty() && normal.getList().get(0).getSaleAmount() == count);
        }
        // Two 婴儿湿巾 at 12.50 make one return line of 25.00.
        assertEquals(1, normal.getList().size());
        assertEquals(2, normal.getList().get(0).getSaleAmount());
        // `getShouldPay` is in cents: 2 × 1250 = 2500.
        assertEquals(2500, normal.getList().get(0).getShouldPay());

        screen.vToolbar.getTvFive().performClick();
        PosProductReturnCashierActivity refund = Robolectric.buildActivity(PosProductReturnCashierActivity.class,
                awaitStarted(screen, PosProductReturnCashierActivity.class)).setup().get();
        refundInCash(refund, "25.00");

        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        // A return order with no `original` is one made without a source order.
        JSONObject order = Backend.find("posSaleOrders", o -> "return".equals(o.getString("type")) && o.getString("original") == null);
        assertEquals(session, order.getString("uid"));
        assertEquals("refunded", order.getString("state"));
        assertEquals(2500, order.getIntValue("saleMoney"));
    }

    /**
     * The seeded line's `shouldPay` of 1000 is below 3 × 1250 = 3750, so the refund must follow
     * what was paid, not the list price.
     */
    @Test
    public void goodsChosenFromAPaidOrderAreRefundedForWhatWasPaidForThem() throws Exception {
        // A paid order of three 婴儿湿巾 that cost 10.00 together (after its discount).
        JSONObject line = new JSONObject().fluentPut("sequence", 1).fluentPut("goodsCode", "G3002").fluentPut("goodsName", "婴儿湿巾")
                .fluentPut("baseBarCode", "6900000030028").fluentPut("skuId", "K3002").fluentPut("salePrice", 1250)
                .fluentPut("saleAmount", 3).fluentPut("shouldPay", 1000).fluentPut("trademanName", "李娜");
        JSONObject sale = new JSONObject().fluentPut("orderId", "XS90000001").fluentPut("paynumber", "PXS90000001")
                .fluentPut("entityid", "S001").fluentPut("posid", "M1").fluentPut("uid", "U1001")
                .fluentPut("lines", new JSONArray().fluentAdd(line)).fluentPut("saleMoney", 1000)
                .fluentPut("paidList", new JSONArray().fluentAdd(new JSONObject().fluentPut("interfaceCode", "1001")
                        .fluentPut("paymentCode", "XJ").fluentPut("paymentName", "现金").fluentPut("payMoney", 1000)))
                .fluentPut("state", "paid");
        Backend.table("posSaleOrders").add(sale);

        PosProductReturnActivity screen = returnScreen();
        PosOrderReturnFragment byOrder = screen.orderReturnFragment;
        EditText code = byOrder.getView().findViewById(R.id.search_edit);
        code.setText("XS90000001");
        byOrder.getView().findViewById(R.id.search).performClick();
        PosOrderReturnChoiceProductActivity choose = Robolectric.buildActivity(PosOrderReturnChoiceProductActivity.class,
                awaitStarted(screen, PosOrderReturnChoiceProductActivity.class)).setup().get();
        // The choice screen lists the order's single line.
        await(() -> choose.recyclerView.getAdapter().getItemCount() == 1);
        layout(choose.recyclerView);
        android.view.View row = choose.recyclerView.getChildAt(0);
        // The choice box selects all three; one tap on minus lowers the count to two.
        row.findViewById(R.id.choice).performClick();      // all three
        row.findViewById(R.id.iv_subtract).performClick(); // two of them
        choose.comfirm.performClick();
        await(() -> byOrder.getList().size() == 1);
        assertEquals(2, byOrder.getList().get(0).getReturnNum());
        RecyclerView lines = byOrder.getView().findViewById(R.id.rv_content);
        layout(lines);
        // 1000 cents / 3 = 333.33, taken as 333 per piece, so two pieces come to 666, shown as
        // ¥6.66.
        assertEquals("¥6.66", ((android.widget.TextView) lines.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString());

        screen.vToolbar.getTvFive().performClick();
        PosProductReturnCashierActivity refund = Robolectric.buildActivity(PosProductReturnCashierActivity.class,
                awaitStarted(screen, PosProductReturnCashierActivity.class)).setup().get();
        // 10.00 for three is 3.33 each (rounded half up), so two give back 6.66.
        refundInCash(refund, "6.66");
        // The refund is listed under its pay type's name.
        RecyclerView head = refund.getRecyclerView();
        layout(head);
        android.widget.LinearLayout paid = head.getChildAt(0).findViewById(R.id.ll_paid_list);
        assertEquals("现金：¥6.66", ((android.widget.TextView) paid.getChildAt(0)).getText().toString());

        // The refund order points back to the paid order through `original`, and its line keeps
        // the returned count of 2.
        JSONObject order = Backend.find("posSaleOrders", o -> "XS90000001".equals(o.getString("original")));
        assertEquals("refunded", order.getString("state"));
        assertEquals(666, order.getIntValue("saleMoney"));
        assertEquals(2, order.getJSONArray("lines").getJSONObject(0).getIntValue("saleAmount"));
    }

    /**
     * An 11-digit count is more than an `int` can hold; it is refused and the field still shows
     * the 3 that remain to return.
     */
    @Test
    public void aTypedReturnCountTooLongForANumberIsCutToWhatIsLeft() throws Exception {
        // A paid order of three 婴儿湿巾.
        JSONObject line = new JSONObject().fluentPut("sequence", 1).fluentPut("goodsCode", "G3002").fluentPut("goodsName", "婴儿湿巾")
                .fluentPut("baseBarCode", "6900000030028").fluentPut("skuId", "K3002").fluentPut("salePrice", 1250)
                .fluentPut("saleAmount", 3).fluentPut("shouldPay", 1000).fluentPut("trademanName", "李娜");
        Backend.table("posSaleOrders").add(new JSONObject().fluentPut("orderId", "XS90000002").fluentPut("paynumber", "PXS90000002")
                .fluentPut("entityid", "S001").fluentPut("posid", "M1").fluentPut("uid", "U1001")
                .fluentPut("lines", new JSONArray().fluentAdd(line)).fluentPut("saleMoney", 1000)
                .fluentPut("paidList", new JSONArray().fluentAdd(new JSONObject().fluentPut("interfaceCode", "1001")
                        .fluentPut("paymentCode", "XJ").fluentPut("paymentName", "现金").fluentPut("payMoney", 1000)))
                .fluentPut("state", "paid"));

        PosProductReturnActivity screen = returnScreen();
        PosOrderReturnFragment byOrder = screen.orderReturnFragment;
        ((EditText) byOrder.getView().findViewById(R.id.search_edit)).setText("XS90000002");
        byOrder.getView().findViewById(R.id.search).performClick();
        PosOrderReturnChoiceProductActivity choose = Robolectric.buildActivity(PosOrderReturnChoiceProductActivity.class,
                awaitStarted(screen, PosOrderReturnChoiceProductActivity.class)).setup().get();
        await(() -> choose.recyclerView.getAdapter().getItemCount() == 1);
        layout(choose.recyclerView);
        android.widget.TextView count = choose.recyclerView.getChildAt(0).findViewById(R.id.tv_value);
        count.performClick();
        await(() -> dialogIn(choose, PosInputDialog.class) != null && dialogIn(choose, PosInputDialog.class).getView() != null);
        // Confirms the value on the dialog directly instead of typing it and clicking.
        dialogIn(choose, PosInputDialog.class).confirm("99999999999");

        assertEquals("输入退货数量大于可退数量", ShadowToast.getTextOfLatestToast());
        assertEquals("3", count.getText().toString());
    }

    /**
     * `refusal` returns a message naming the first item whose chosen count is above what remains,
     * and null when every count fits.
     */
    @Test
    public void aCountAboveWhatIsLeftToReturnIsRefused() {
        AfterSaleProductInfo wipes = new AfterSaleProductInfo();
        wipes.setItemTitle("婴儿湿巾");
        // 3 traded minus 2 already refunded leaves 1, so a count of 2 is refused and a count of 1
        // passes.
        wipes.setTradeNum(3);
        wipes.setRefundNum(2);
        ArrayList<AfterSaleProductInfo> chosen = new ArrayList<>();
        chosen.add(wipes);
        wipes.setReturnNum(2);
        assertEquals("婴儿湿巾 最多可退1件", PosOrderReturnChoiceProductPresenter.refusal(chosen));
        wipes.setReturnNum(1);
        assertNull(PosOrderReturnChoiceProductPresenter.refusal(chosen));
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
}
