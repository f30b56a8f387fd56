/*
 * Robolectric tests of the POS choice screens, each started from a signed-in host activity. They
 * cover the settings store picker, batch choice for order and normal returns, the specification
 * and suit pickers, the multi-goods selector, the combination batch screen and the cashier's
 * coupon picker. Screens are reached by route through PosTestSupport.open or by a sale search
 * through searchOpens, and a child's result intent is passed back by hand with receiveResult.
 * Outcomes are read from backend tables, PosSettingHelper, result intents and events posted on
 * EventBusHelper. Lists go through laidOut before their rows are read by child index.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.open;
import static com.quarinex.pos.activity.PosTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.event.NormalReturnEvent;
import com.quarinex.pos.model.AddBatchInfo;
import com.quarinex.pos.model.AfterSaleProductInfo;
import com.quarinex.pos.model.BatchInfo;
import com.quarinex.pos.model.QueryBatchInfoResponse;
import com.quarinex.pos.model.QueryGoodsResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import app.event.EventBusHelper;
import backend.Backend;
import setting.PosSettingHelper;

@RunWith(RobolectricTestRunner.class)
public class PosChoiceScreensTest {

    /**
     * The signed-in activity that every route in this class is opened from.
     */
    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = PosTestSupport.signIn();
    }

    /**
     * Measuring and laying the list out in a 1000 by 3000 box creates its row views, so getChildAt
     * can reach rows that an unlaid RecyclerView would not yet have.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    @Test
    public void theSettingsStorePickerHandsTheChosenStoreBack() throws Exception {
        // A second store, S003, is added so the settings list holds two stores, and the picker's
        // row at index 1 is this one.
        Backend.table("posDepts").add(new JSONObject().fluentPut("deptCode", "S003").fluentPut("deptName", "母婴三店").fluentPut("typeFlag", "门店"));
        PosSettingActivity settings = open(host, "possetting", new Bundle(), PosSettingActivity.class);
        TextView shop = settings.findViewById(R.id.shop);
        await(() -> settings.storeList.size() == 2);

        shop.performClick();
        // The intent is peeked, not taken, and kept so the picker's result can be paired with this
        // request in receiveResult.
        Intent asked = shadowOf(settings).peekNextStartedActivity();
        PosChoiceStoreActivity picker = started(settings, PosChoiceStoreActivity.class);
        RecyclerView stores = laidOut(picker.recyclerView);
        assertEquals("S003母婴三店", ((TextView) stores.getChildAt(1).findViewById(R.id.name)).getText().toString());
        stores.getChildAt(1).performClick();
        // The picker's result intent is delivered to the settings screen as its answer to the
        // peeked request; save then writes the chosen store to the POS settings, which the last
        // assertion reads.
        shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settings.findViewById(R.id.save).performClick();

        assertEquals("S003母婴三店", shop.getText().toString());
        assertEquals("S003", PosSettingHelper.getPosSettingModel().getDeptCode());
    }

    /** Searches the sale by name; the screen the result opens. */
    private static <T extends Activity> T searchOpens(PosProductSaleActivity sale, String text, Class<T> type) throws Exception {
        sale.saleFragment.searchEdit.setText(text);
        sale.saleFragment.getView().findViewById(R.id.search).performClick();
        // Builds and sets up the screen of the given type from the intent that
        // PosTestSupport.awaitStarted returns for the sale.
        return org.robolectric.Robolectric.buildActivity(type, PosTestSupport.awaitStarted(sale, type)).setup().get();
    }

    /**
     * Builds the reply of a batch-setting screen: the batch number and count under batchinfo, with
     * pos set to 0 to match the row 0 whose add button both return tests click.
     */
    private static Intent batch(String batchNo, int number) {
        AddBatchInfo chosen = new AddBatchInfo();
        chosen.setBatchNo(batchNo);
        chosen.setNumber(number);
        return new Intent().putExtra("batchinfo", chosen).putExtra("pos", 0);
    }

    @Test
    public void anOrderReturnsGoodsTakesItsBatchesAndGoesBackChosen() throws Exception {
        PosSettingHelper.setPosSettingModel(PosTestSupport.store());
        AfterSaleProductInfo goods = new AfterSaleProductInfo();
        goods.setTradeId(1);
        goods.setItemTitle("效期奶粉");
        goods.setTradeNum(5);
        BatchInfo sold = new BatchInfo();
        sold.setBatchNo("B01");
        // The goods sold one batch, B01, yet the screen loads two batch rows, which is the count
        // the await waits for.
        goods.setItemBatchInfo(new ArrayList<>(Collections.singletonList(sold)));
        Bundle extras = new Bundle();
        extras.putSerializable("info", goods);
        extras.putString("orderid", "XS20260001");
        PosOrderReturnChoiceSingleBatchActivity screen = open(host, "orderreturnchoicesinglebatch", extras, PosOrderReturnChoiceSingleBatchActivity.class);
        await(() -> screen.batchInfos.size() == 2);

        laidOut(screen.recyclerView).getChildAt(0).findViewById(R.id.add).performClick();
        // The add click starts the batch-setting screen; its intent is taken so that the batch
        // rule it carries can be checked and the reply paired with it.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        // The setting screen gets the batch rule of the order's line 1 (G2001 needs a batch number).
        QueryBatchInfoResponse.QueryBatchInfo rule = (QueryBatchInfoResponse.QueryBatchInfo) asked.getSerializableExtra("querybatchinfo");
        assertEquals("G2001", rule.getGoodsCode());
        // Replying with B01 and a count of 3 out of the 5 traded makes the goods come back
        // selected with a return count of 3.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, batch("B01", 3));
        screen.comfirm.performClick();

        AfterSaleProductInfo back = (AfterSaleProductInfo) shadowOf(screen).getResultIntent().getSerializableExtra("info");
        assertTrue(back.isSelect());
        assertEquals(3, back.getReturnNum());
    }

    /**
     * Collects each NormalReturnEvent passed to onEventMainThread while it is registered with
     * EventBusHelper, for the combination test to read.
     */
    public static class ReturnListener {
        public final ArrayList<NormalReturnEvent> got = new ArrayList<>();

        public void onEventMainThread(NormalReturnEvent event) {
            got.add(event);
        }
    }

    @Test
    public void aCombinationsGoodsTakeTheirBatchesWhichMustMakeUpTheirCounts() throws Exception {
        PosSettingHelper.setPosSettingModel(PosTestSupport.store());
        // The combination's single bound part, G2001, has a return count of 2, so its batch counts
        // must add up to 2.
        QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean bound = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean();
        bound.setErpCodeX("G2001");
        bound.setSkuTitleX("效期奶粉");
        bound.setReturnNum(2);
        QueryGoodsResponse.ResultBean.ProductsBean.RowsBean combination = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
        combination.setVecBindPo(new ArrayList<>(Collections.singletonList(bound)));
        Bundle extras = new Bundle();
        extras.putSerializable("info", combination);
        extras.putInt("addorchange", 0);
        ReturnListener listener = new ReturnListener();
        // The listener is registered before the screen opens, so no event the screen posts is
        // missed.
        EventBusHelper.register(listener);
        PosNormalReturnChoiceMultipleBatchActivity screen = open(host, "normalreturnchoicemultiplebatch", extras, PosNormalReturnChoiceMultipleBatchActivity.class);
        await(() -> screen.batchInfos.size() == 1);

        laidOut(screen.recyclerView).getChildAt(0).findViewById(R.id.add).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals("G2001", ((QueryBatchInfoResponse.QueryBatchInfo) asked.getSerializableExtra("querybatchinfo")).getGoodsCode());
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, batch("B01", 1));
        screen.comfirm.performClick();
        // A count of 1 from B01 falls short of the part's return count of 2, so confirming stops
        // at the sum toast.
        assertEquals("各批号数量之和必须等于子商品总数量", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A second reply for the same row gives B01 a count of 2, which matches the part's return
        // count, so the next confirm goes through.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, batch("B01", 2));
        screen.comfirm.performClick();
        await(() -> !listener.got.isEmpty());
        EventBusHelper.unregister(listener);

        // The first event must carry type 5 and, as its object, the combination marked selected.
        assertEquals(5, listener.got.get(0).getType());
        assertTrue(((QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) listener.got.get(0).getObject()).isSelect());
    }

    @Test
    public void aGoodsOfSeveralSpecificationsIsSoldInTheOneChosen() throws Exception {
        PosProductSaleActivity sale = PosTestSupport.openSale(host);
        PosProductVariousSpecificationActivity screen = searchOpens(sale, "连体衣", PosProductVariousSpecificationActivity.class);
        // Searching 连体衣 opens the specification screen, which must load two SKUs before a row is
        // tapped.
        await(() -> screen.skuList.size() == 2);

        RecyclerView skus = laidOut(screen.recyclerView);
        assertEquals("蓝色", ((TextView) skus.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // Row 1, checked to be 蓝色, is tapped and then confirmed with tv_ensure.
        skus.getChildAt(1).performClick();
        screen.findViewById(R.id.tv_ensure).performClick();
        await(screen::isFinishing);

        // The blue one (G3011) is in the cart at 59.00.
        String uid = ((com.quarinex.pos.presenter.BasePosGoodsListPresenter<?, ?>) sale.saleFragment.getPresenter()).uid;
        // The cart is found by the uid held by the sale fragment's presenter, which ties the
        // posSaleCarts row to this sale.
        JSONObject cart = Backend.find("posSaleCarts", c -> uid.equals(c.getString("uid")));
        assertEquals("G3011", cart.getJSONArray("lines").getJSONObject(0).getString("goodsCode"));
        // shouldPay is in cents, so 5900 is 59.00.
        assertEquals(5900, cart.getJSONArray("lines").getJSONObject(0).getIntValue("shouldPay"));
    }

    @Test
    public void aCouponChosenAtTheCashierComesOffWhatIsToPay() throws Exception {
        // Member U1001's cart: one 婴儿奶粉A段 at 198.00, which reaches the coupon 满100减10.
        PosProductSaleCashierActivity cashier = PosTestSupport.cashierOn(host, "G3001", "婴儿奶粉A段", 19800, 1);
        // The wait needs both the loaded order and the ¥198.00 total, so the coupon row is tapped
        // only on a priced order.
        await(() -> cashier.order != null && "¥198.00".equals(cashier.tvNeedPay.getText().toString()));

        cashier.rlCouponDiscount.performClick();
        Intent asked = shadowOf(cashier).getNextStartedActivity();
        PosChoiceCouponActivity coupons = org.robolectric.Robolectric.buildActivity(PosChoiceCouponActivity.class, asked).setup().get();
        RecyclerView list = laidOut(coupons.recyclerView);
        list.getChildAt(0).performClick();
        // Once coupon 0 is marked selected, the picker's result intent is passed back to the
        // cashier as its answer to the request.
        await(() -> coupons.coupons.get(0).isSelect());
        shadowOf(cashier).receiveResult(asked, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        await(() -> "¥188.00".equals(cashier.tvNeedPay.getText().toString()));

        assertEquals("¥188.00", cashier.tvNeedPay.getText().toString());
        // The coupon payment is the string 1000, which is the 10.00 taken off 198.00, in cents.
        assertEquals("1000", cashier.order.getCouponPayment());
    }

    @Test
    public void goodsTickedAmongSeveralFoundGoIntoTheCart() throws Exception {
        PosProductSaleActivity sale = PosTestSupport.openSale(host);
        PosSelectGoodsActivity screen = searchOpens(sale, "奶粉", PosSelectGoodsActivity.class);
        RecyclerView found = laidOut(screen.getRecyclerView());
        // The 奶粉 search must list exactly two goods before both rows are ticked.
        assertEquals(2, found.getAdapter().getItemCount());

        found.getChildAt(0).performClick();
        found.getChildAt(1).performClick();
        // Idling the looper lets both ticks take effect before tv_ensure is pressed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        screen.tvEnsure.performClick();
        await(screen::isFinishing);

        // Both milk powders (198.00 and 215.00) are in the sale's cart.
        String uid = ((com.quarinex.pos.presenter.BasePosGoodsListPresenter<?, ?>) sale.saleFragment.getPresenter()).uid;
        JSONObject cart = Backend.find("posSaleCarts", c -> uid.equals(c.getString("uid")));
        assertEquals(2, cart.getJSONArray("lines").size());
        // Only the sum of the two lines is checked, so their order in the cart does not matter.
        assertEquals(41300, cart.getJSONArray("lines").getJSONObject(0).getIntValue("shouldPay")
                + cart.getJSONArray("lines").getJSONObject(1).getIntValue("shouldPay"));
    }

    @Test
    public void aWeighedGoodsTickedAmongSeveralFoundIsLeftOutAndTheRestGoIntoTheCart() throws Exception {
        // Two goods are added for store S001 at 3000 each with lot control off, differing in
        // measureProperty: 2 for G3098 and 0 for G3099.
        for (String[] g : new String[][]{{"G3098", "称重米粉", "2"}, {"G3099", "袋装米粉", "0"}}) {
            Backend.table("posGoods").add(new JSONObject().fluentPut("deptCode", "S001").fluentPut("goodsCode", g[0]).fluentPut("goodsName", g[1])
                    .fluentPut("baseBarCode", g[0]).fluentPut("spuId", "SP" + g[0]).fluentPut("skuId", g[0]).fluentPut("salePrice", 3000)
                    .fluentPut("measureProperty", Integer.parseInt(g[2])).fluentPut("islotcontrol", 0).fluentPut("reviseNum", 1).fluentPut("revisePrice", 0));
        }
        PosProductSaleActivity sale = PosTestSupport.openSale(host);
        PosSelectGoodsActivity screen = searchOpens(sale, "米粉", PosSelectGoodsActivity.class);
        RecyclerView found = laidOut(screen.getRecyclerView());
        found.getChildAt(0).performClick();
        found.getChildAt(1).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        screen.tvEnsure.performClick();
        await(screen::isFinishing);

        // The weighed 称重米粉 is refused; the 袋装米粉 after it is in the sale's cart.
        assertTrue(screen.isFinishing());
        String uid = ((com.quarinex.pos.presenter.BasePosGoodsListPresenter<?, ?>) sale.saleFragment.getPresenter()).uid;
        JSONObject cart = Backend.find("posSaleCarts", c -> uid.equals(c.getString("uid")));
        assertEquals(1, cart.getJSONArray("lines").size());
        assertEquals("G3099", cart.getJSONArray("lines").getJSONObject(0).getString("goodsCode"));
    }

    @Test
    public void aSuitIsSoldWithTheSkuChosenForItsPart() throws Exception {
        PosProductSaleActivity sale = PosTestSupport.openSale(host);
        PosProductSuitVariousSpecificationActivity screen = searchOpens(sale, "套装", PosProductSuitVariousSpecificationActivity.class);
        // laidOut runs inside the await on every round, so the child count reflects rows loaded
        // since the last round.
        RecyclerView parts = screen.getRecyclerView();
        // The suit, then its parts: the 连体衣 in two SKUs to choose from, the 湿巾 in one.
        await(() -> laidOut(parts).getChildCount() == 3
                && ((android.view.ViewGroup) parts.getChildAt(1).findViewById(R.id.ll_skus)).getChildCount() == 2);

        // Confirming before a SKU is picked for the 连体衣 part must stop at a toast.
        screen.tvEnsure.performClick();
        assertEquals("请选择商品规格", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.view.ViewGroup) parts.getChildAt(1).findViewById(R.id.ll_skus)).getChildAt(1).performClick();
        // The second SKU view of row 1 was just tapped; idling lets that choice apply before
        // confirming again.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        screen.tvEnsure.performClick();
        await(screen::isFinishing);

        String uid = ((com.quarinex.pos.presenter.BasePosGoodsListPresenter<?, ?>) sale.saleFragment.getPresenter()).uid;
        JSONObject line = Backend.find("posSaleCarts", c -> uid.equals(c.getString("uid"))).getJSONArray("lines").getJSONObject(0);
        assertEquals("G3020", line.getString("goodsCode"));
        // skulist holds each part as spu id and sku id joined by a comma, with parts separated by
        // a bar; the first part is the SP3010 SKU picked above.
        assertEquals("SP3010,30111|SP3002,30021", line.getString("skulist"));
    }

    @Test
    public void aCombinationTakesItsPartsBatchesIntoTheCart() throws Exception {
        PosProductSaleActivity sale = PosTestSupport.openSale(host);
        PosCombinationValidityPeriodActivity screen = searchOpens(sale, "G3030", PosCombinationValidityPeriodActivity.class);
        RecyclerView parts = screen.getRecyclerView();
        // The combination, then its part 效期奶粉 ×2 with the batches B01 and B02.
        await(() -> laidOut(parts).getChildCount() == 2
                && ((android.view.ViewGroup) parts.getChildAt(1).findViewById(R.id.ll_skus)).getChildCount() == 2);

        assertEquals("新生儿效期组合 ×1", ((TextView) parts.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Confirming before the part's batch counts add up to its count of 2 stops at a toast.
        screen.tvEnsure.performClick();
        assertEquals("效期批号商品数量不等于子商品数量，请继续维护", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Typing 2 into the first batch view makes the batches add up to the part's ×2.
        PosTestSupport.typeCount(screen, ((android.view.ViewGroup) parts.getChildAt(1).findViewById(R.id.ll_skus)).getChildAt(0), "2");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        screen.tvEnsure.performClick();
        await(screen::isFinishing);

        String uid = ((com.quarinex.pos.presenter.BasePosGoodsListPresenter<?, ?>) sale.saleFragment.getPresenter()).uid;
        JSONObject line = Backend.find("posSaleCarts", c -> uid.equals(c.getString("uid"))).getJSONArray("lines").getJSONObject(0);
        assertEquals("G3030", line.getString("goodsCode"));
        // The stored BatchNo is the batch number followed by two dates, all joined by commas.
        assertEquals("B01,2026-01-01,2027-01-01", line.getJSONArray("childBatches").getJSONObject(0)
                .getJSONArray("BatchInfo").getJSONObject(0).getString("BatchNo"));
    }
}
