/*
 * Tests the screens that split a returned item's quantity over batches. These are the single-batch
 * entry screens for order returns and normal returns, and the choice screens that gather several
 * entered batches and check that they add up. Batch rules come from the presenters through a Proxy
 * view that records what they report. Screens are opened by route and filled through their views;
 * their results are read from the Robolectric shadow or, for a normal-return product, from an
 * event posted on the bus. enterBatch chains a choice screen to the batch screen it starts and
 * feeds the answer back, and every test runs signed in with a store setting that the rule lookups
 * depend on.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.pos.R;
import com.quarinex.pos.model.AddBatchInfo;
import com.quarinex.pos.model.AfterSaleProductInfo;
import com.quarinex.pos.model.BatchInfo;
import com.quarinex.pos.event.NormalReturnEvent;
import com.quarinex.pos.model.PosSettingModel;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.QueryBatchInfoResponse;
import com.quarinex.pos.presenter.PosNormalReturnSettingBatchContract;
import com.quarinex.pos.presenter.PosNormalReturnSettingBatchPresenter;
import com.quarinex.pos.presenter.PosOrderReturnSettingBatchContract;
import com.quarinex.pos.presenter.PosOrderReturnSettingBatchPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import setting.PosSettingHelper;

@RunWith(RobolectricTestRunner.class)
public class PosReturnSettingBatchTest {

    /**
     * The signed-in activity that every screen here is opened from.
     */
    private Activity host;
    /**
     * Set by rulesOfSale when the presenter reports an error instead of rules, so a test can
     * assert on the text.
     */
    private String error;

    @Before
    public void signIn() throws Exception {
        host = PosTestSupport.signIn();
        PosSettingModel model = new PosSettingModel();
        // The rule lookups follow this store code; the last rule test switches to another store
        // and gets an error instead.
        model.setDeptCode("S001");
        PosSettingHelper.setPosSettingModel(model);
    }

    /** A view of a contract that keeps what the presenter hands it: a list, or an error text. */
    @SuppressWarnings("unchecked")
    private static <V> V view(Class<V> type, List<Object> got) {
        // Only the contract interface is proxied, so the presenter can call any view method
        // without a real screen behind it.
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, args) -> {
            // Each showBatch callback and showError is recorded with its first argument; a null
            // argument is stored as the text "null", which rulesOfSale then treats as an error
            // text.
            if (m.getName().startsWith("showBatch") || m.getName().equals("showError")) {
                got.add(args[0] == null ? "null" : args[0]);
            }
            Class<?> r = m.getReturnType();
            // A proxy must not return null from a method with a primitive result, because unboxing
            // would throw, so boolean and int methods get false and 0 and all others get null.
            return r == boolean.class ? false : r == int.class ? 0 : null;
        });
    }

    /** The batch rules of each line of sale XS20260001, as the order-return screens ask them. */
    private ArrayList<QueryBatchInfoResponse.QueryBatchInfo> rulesOfSale(String bill) throws Exception {
        // Filled by the presenter's callback and polled by await.
        List<Object> got = Collections.synchronizedList(new ArrayList<>());
        PosOrderReturnSettingBatchPresenter presenter = new PosOrderReturnSettingBatchPresenter();
        presenter.attachView(view(PosOrderReturnSettingBatchContract.View.class, got));
        presenter.queryBatchInfo(bill);
        // The query answers asynchronously, so the test waits until a callback has arrived.
        await(() -> !got.isEmpty());
        // Exactly one callback is expected: either the rule list or an error text.
        assertEquals(1, got.size());
        // A String means showError was called; the text is kept in error and null is returned.
        if (got.get(0) instanceof String) {
            error = (String) got.get(0);
            return null;
        }
        return (ArrayList<QueryBatchInfoResponse.QueryBatchInfo>) got.get(0);
    }

    private static AfterSaleProductInfo soldFiveRefundedTwoFromB01() {
        AfterSaleProductInfo product = new AfterSaleProductInfo();
        // Five sold and two already refunded leave three returnable, which is the cap the
        // order-return screen enforces.
        product.setTradeNum(5);
        product.setRefundNum(2);
        BatchInfo sold = new BatchInfo();
        sold.setBatchNo("B01");
        // B01 is the only batch the sale sold from; any other batch number has to be confirmed
        // first.
        product.setItemBatchInfo(new ArrayList<>(Collections.singletonList(sold)));
        return product;
    }

    /**
     * Taps a date field, lets its picker appear, taps finish with the picker's default of today,
     * and lets the chosen date post back.
     */
    private static void pickToday(Activity screen, int field) {
        screen.findViewById(field).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.tv_finish).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anOrderReturnTakesAtMostWhatWasSoldLessWhatWasRefunded() throws Exception {
        ArrayList<QueryBatchInfoResponse.QueryBatchInfo> rules = rulesOfSale("XS20260001");
        // The error text, if any, becomes the assertion message, so a failed lookup shows its
        // reason.
        assertNotNull(error, rules);
        // The sale has two lines; the first is batch-controlled, with an isBatchNum of "1".
        assertEquals(2, rules.size());
        QueryBatchInfoResponse.QueryBatchInfo batchGoods = rules.get(0);
        assertEquals("1", batchGoods.getInsideId());
        assertEquals("1", batchGoods.getIsBatchNum());

        Bundle extras = new Bundle();
        extras.putSerializable("info", soldFiveRefundedTwoFromB01());
        extras.putSerializable("querybatchinfo", batchGoods);
        extras.putInt("pos", 0);
        PosOrderReturnSettingBatchActivity screen = open(host, "orderreturnsettingbatch", extras, PosOrderReturnSettingBatchActivity.class);

        ((EditText) screen.findViewById(R.id.number)).setText("2");
        // The checks run in order (batch number, then production date, then quantity), so each
        // missing field is reported on its own.
        screen.findViewById(R.id.comfirm).performClick();
        assertEquals("请输入批号", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.batchno)).setText("B01");
        screen.findViewById(R.id.comfirm).performClick();
        assertEquals("请输入生产日期", ShadowToast.getTextOfLatestToast());
        pickToday(screen, R.id.stime);
        pickToday(screen, R.id.etime);
        // Formatted the way the screen formats the picked dates.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(today, ((TextView) screen.findViewById(R.id.stime)).getText().toString());

        ((EditText) screen.findViewById(R.id.number)).setText("4");
        screen.findViewById(R.id.comfirm).performClick();
        // Four is more than the three returnable (five sold less two refunded), so the screen
        // stays open.
        assertEquals("输入数量不能大于可退数量", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.number)).setText("3");
        screen.findViewById(R.id.comfirm).performClick();
        // Three equals the cap and is accepted; the screen finishes with RESULT_OK and the batch
        // entry.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AddBatchInfo chosen = (AddBatchInfo) shadowOf(screen).getResultIntent().getSerializableExtra("batchinfo");
        assertEquals("B01", chosen.getBatchNo());
        assertEquals(3, chosen.getNumber());
        assertEquals(today, chosen.getStartTime());
        assertEquals(today, chosen.getEndTime());
    }

    @Test
    public void aBatchTheSaleDidNotSellIsTakenOnlyAfterConfirming() throws Exception {
        Bundle extras = new Bundle();
        extras.putSerializable("info", soldFiveRefundedTwoFromB01());
        // Only the sold product is passed here, with no querybatchinfo rule.
        PosOrderReturnSettingBatchActivity screen = open(host, "orderreturnsettingbatch", extras, PosOrderReturnSettingBatchActivity.class);
        ((EditText) screen.findViewById(R.id.batchno)).setText("B09");
        ((EditText) screen.findViewById(R.id.number)).setText("1");
        // B09 is not among the batches the sale sold, so the screen shows a confirm dialog instead
        // of finishing.
        screen.findViewById(R.id.comfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        BaseConfirmDialog ask = null;
        // The dialog is found among the screen's fragments; if several match, the last one is
        // kept.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseConfirmDialog) {
                ask = (BaseConfirmDialog) f;
            }
        }
        assertNotNull(ask);
        // Confirming accepts the unsold batch anyway and finishes the screen with it.
        ask.confirmView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        AddBatchInfo chosen = (AddBatchInfo) shadowOf(screen).getResultIntent().getSerializableExtra("batchinfo");
        assertEquals("B09", chosen.getBatchNo());
        assertEquals(1, chosen.getNumber());
    }

    @Test
    public void aNormalReturnOfGoodsWithoutBatchesAsksOnlyAQuantity() throws Exception {
        List<Object> got = Collections.synchronizedList(new ArrayList<>());
        PosNormalReturnSettingBatchPresenter presenter = new PosNormalReturnSettingBatchPresenter();
        presenter.attachView(view(PosNormalReturnSettingBatchContract.View.class, got));
        // For normal returns the rules are looked up by goods code rather than by sale.
        presenter.queryBatchByGoods("G2002");
        await(() -> !got.isEmpty());
        QueryBatchInfoResponse.QueryBatchInfo rule = ((ArrayList<QueryBatchInfoResponse.QueryBatchInfo>) got.get(0)).get(0);
        // A value of "0" marks goods without batch control, so the screen asks only for a
        // quantity.
        assertEquals("0", rule.getIsBatchNum());

        AddBatchInfo before = new AddBatchInfo();
        before.setBatchNo("A7,20260101,20270101");
        before.setNumber(2);
        Bundle extras = new Bundle();
        extras.putSerializable("batchinfo", before);
        extras.putSerializable("querybatchinfo", rule);
        extras.putInt("pos", 4);
        PosNormalReturnSettingBatchActivity screen = open(host, "normalreturnsettingbatch", extras, PosNormalReturnSettingBatchActivity.class);
        EditText batchNo = screen.findViewById(R.id.batchno);
        // The prior entry carries a batch number, yet for goods without batches the field stays
        // blank and cannot take focus.
        assertEquals("", batchNo.getText().toString());
        assertFalse(batchNo.isFocusable());
        // The quantity is prefilled from the prior entry.
        assertEquals("2", ((EditText) screen.findViewById(R.id.number)).getText().toString());

        ((EditText) screen.findViewById(R.id.number)).setText("0");
        screen.findViewById(R.id.comfirm).performClick();
        // Zero counts as no quantity entered.
        assertEquals("请输入退货数量", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.number)).setText("6");
        // A normal return has no sold quantity to cap it, so six is accepted.
        screen.findViewById(R.id.comfirm).performClick();
        assertTrue(screen.isFinishing());
        // The row position passed in as pos comes back unchanged, so the caller knows which row to
        // update.
        assertEquals(4, shadowOf(screen).getResultIntent().getIntExtra("pos", 0));
        assertEquals(6, ((AddBatchInfo) shadowOf(screen).getResultIntent().getSerializableExtra("batchinfo")).getNumber());
    }

    @Test
    public void changingTheCountOfABatchKeepsItsWholeBatchNumber() throws Exception {
        AddBatchInfo before = new AddBatchInfo();
        // A comma-joined batch number, with no batch rule passed.
        before.setBatchNo("A7,20260101");
        before.setNumber(2);
        Bundle extras = new Bundle();
        extras.putSerializable("batchinfo", before);
        PosNormalReturnSettingBatchActivity screen = open(host, "normalreturnsettingbatch", extras, PosNormalReturnSettingBatchActivity.class);
        // The field shows the value with its comma removed.
        assertEquals("A720260101", ((EditText) screen.findViewById(R.id.batchno)).getText().toString());
        ((EditText) screen.findViewById(R.id.number)).setText("3");
        screen.findViewById(R.id.comfirm).performClick();
        AddBatchInfo after = (AddBatchInfo) shadowOf(screen).getResultIntent().getSerializableExtra("batchinfo");
        // The result keeps the stored batch number with its comma, not the shown value, and takes
        // only the new count.
        assertEquals("A7,20260101", after.getBatchNo());
        assertEquals(3, after.getNumber());
    }

    @Test
    public void aSaleOfAnotherStoreHasNoBatchRules() throws Exception {
        PosSettingModel other = new PosSettingModel();
        other.setDeptCode("D900");
        // Another store's code; the rules of this sale are not found for it.
        PosSettingHelper.setPosSettingModel(other);
        assertNull(rulesOfSale("XS20260001"));
        // The presenter's error text, captured by rulesOfSale.
        assertEquals("获取效期失败", error);
    }

    /** Opens the batch screen that a choice screen starts, fills it, and hands its answer back. */
    private static void enterBatch(Activity chooser, String batchNo, boolean dates, String count) {
        // The choice screen started the batch screen for a result, and Robolectric only recorded
        // the intent.
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertNotNull(next);
        // The batch screen's class is picked from the intent's target: a name containing "Order"
        // means the order-return screen, anything else the normal-return one.
        Class<? extends Activity> type = next.getComponent().getClassName().contains("Order")
                ? PosOrderReturnSettingBatchActivity.class : PosNormalReturnSettingBatchActivity.class;
        Activity batch = Robolectric.buildActivity(type, next).setup().get();
        // A null leaves the batch number untouched, for goods whose batch field cannot be edited.
        if (batchNo != null) {
            ((EditText) batch.findViewById(R.id.batchno)).setText(batchNo);
        }
        if (dates) {
            pickToday(batch, R.id.stime);
            pickToday(batch, R.id.etime);
        }
        ((EditText) batch.findViewById(R.id.number)).setText(count);
        batch.findViewById(R.id.comfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(batch.isFinishing());
        // Robolectric does not deliver results by itself, so the batch screen's code and intent
        // are handed to the chooser here.
        shadowOf(chooser).receiveResult(next, shadowOf(batch).getResultCode(), shadowOf(batch).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theBatchesOfASubItemMustAddUpToItsReturnQuantity() throws Exception {
        AfterSaleProductInfo.SubItemInfo sub = new AfterSaleProductInfo.SubItemInfo();
        sub.setTradeId("1");
        sub.setItemTitle("奶粉 900g");
        sub.setTradeNum(5);
        sub.setRefundNum(2);
        // A return of three fits within five sold less two refunded, and the entered batches must
        // add up to exactly three.
        sub.setReturnNum(3);
        BatchInfo sold = new BatchInfo();
        sold.setBatchNo("B01");
        sub.setItemBatchInfo(new ArrayList<>(Collections.singletonList(sold)));
        AfterSaleProductInfo product = soldFiveRefundedTwoFromB01();
        product.setSubItemList(new ArrayList<>(Collections.singletonList(sub)));
        Bundle extras = new Bundle();
        extras.putSerializable("info", product);
        extras.putString("orderid", "XS20260001");
        PosOrderReturnChoiceMultipleBatchActivity screen = open(host, "orderreturnchoicemultiplebatch", extras, PosOrderReturnChoiceMultipleBatchActivity.class);
        // The screen loads its batch rules asynchronously, and its rows exist only after that.
        await(() -> screen.batchInfos != null && !screen.batchInfos.isEmpty());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add).performClick();
        enterBatch(screen, "B01", true, "2");

        // Two entered against a return of three, so the sum check fails and the screen stays open.
        screen.findViewById(R.id.comfirm).performClick();
        assertEquals("各批号数量之和必须等于子商品总数量", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add).performClick();
        // Entering B01 again with three replaces the earlier count rather than adding a second
        // entry, as the size check shows, and three now matches the return.
        enterBatch(screen, "B01", true, "3");
        assertEquals(1, screen.subItems.get(0).getAddBatchInfoList().size());
        screen.findViewById(R.id.comfirm).performClick();
        assertTrue(screen.isFinishing());
        AfterSaleProductInfo back = (AfterSaleProductInfo) shadowOf(screen).getResultIntent().getSerializableExtra("info");
        // The product comes back marked chosen, carrying its sub-item's batch entry.
        assertTrue(back.isSelect());
        assertEquals(3, back.getSubItemList().get(0).getAddBatchInfoList().get(0).getNumber());
    }

    @Test
    public void aSetWithALotPartLeftWithoutBatchesIsNotConfirmed() throws Exception {
        QueryGoodsResponse.ResultBean.ProductsBean.RowsBean set = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
        List<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> parts = new ArrayList<>();
        // Two parts of the same goods, each lot-controlled and each returning one.
        for (int i = 0; i < 2; i++) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean part = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean();
            part.setErpCodeX("G2001");
            part.setIslotcontrolX(1);
            part.setReturnNum(1);
            parts.add(part);
        }
        set.setVecBindPo(parts);
        Bundle extras = new Bundle();
        extras.putSerializable("info", set);
        PosNormalReturnChoiceMultipleBatchActivity screen = open(host, "normalreturnchoicemultiplebatch", extras, PosNormalReturnChoiceMultipleBatchActivity.class);
        // One rule is loaded for each part.
        await(() -> screen.batchInfos.size() == 2);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add).performClick();
        // Only the first part gets a batch; the second has none, so its sum of zero differs from
        // its one and the set is refused.
        enterBatch(screen, "B01", true, "1");

        screen.findViewById(R.id.comfirm).performClick();
        assertFalse(screen.isFinishing());
        assertEquals("各批号数量之和必须等于子商品总数量", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects each NormalReturnEvent posted while it is registered on the bus.
     */
    public static class Heard {
        public final List<NormalReturnEvent> events = new ArrayList<>();

        public void onEvent(NormalReturnEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aNormalReturnProductReturnsTheSumOfItsBatches() throws Exception {
        QueryGoodsResponse.ResultBean.ProductsBean.RowsBean goods = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
        goods.setErpCode("G2002");
        goods.setSkuTitle("湿巾 80抽");
        Bundle extras = new Bundle();
        extras.putSerializable("info", goods);
        PosNormalReturnChoiceSingleBatchActivity screen = open(host, "normalreturnchoicesinglebatch", extras, PosNormalReturnChoiceSingleBatchActivity.class);
        await(() -> screen.batchInfoList != null && !screen.batchInfoList.isEmpty());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Two entries are made on the same row, two and then one; the row then shows one, so the
        // later entry replaces the earlier.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add).performClick();
        enterBatch(screen, null, false, "2");
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add).performClick();
        enterBatch(screen, null, false, "1");
        assertEquals("数量: 1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.number)).getText().toString());

        Heard heard = new Heard();
        // This screen reports its product through the event bus rather than through an activity
        // result.
        EventBusHelper.register(heard);
        try {
            screen.findViewById(R.id.comfirm).performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            EventBusHelper.unregister(heard);
        }
        assertEquals(1, heard.events.size());
        assertEquals(2, heard.events.get(0).getType());
        QueryGoodsResponse.ResultBean.ProductsBean.RowsBean back = (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) heard.events.get(0).getObject();
        assertTrue(back.isSelect());
        // The returned quantity is the sum over the row's batches; with only the entry of one
        // left, that is one.
        assertEquals(1, back.getReturnNum());
    }
}
