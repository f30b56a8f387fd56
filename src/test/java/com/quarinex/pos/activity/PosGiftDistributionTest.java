package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.laidOut;
import static com.quarinex.pos.activity.PosTestSupport.typeCount;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.QueryShopCarResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PosGiftDistributionTest {

    @Test
    public void aCartOverTheGiftRuleTakesItsGiftsToTheCashierAndPays() throws Exception {
        // 3 × 198.00 + 12.50 = 606.50 meets 满199赠: its gifts are chosen before the cashier.
        PosProductSaleCashierActivity cashier = PosTestSupport.sellGiftRuleCart();

        // The order is paid at 606.50 and carries the two gift lines at no price.
        JSONObject order = Backend.find("posSaleOrders", o -> cashier.order.getOrderId().equals(o.getString("orderId")));
        assertEquals("paid", order.getString("state"));
        assertEquals(60650, order.getIntValue("saleMoney"));
        int giftCount = 0;
        for (Object o : order.getJSONArray("lines")) {
            if (((JSONObject) o).getIntValue("goodsType") == 1) {
                giftCount += ((JSONObject) o).getIntValue("saleAmount");
            }
        }
        assertEquals(3, giftCount);
    }

    private PosGiftDistributionActivity gifts;
    private Intent toRule;

    /** A staged rule: 满300 gives a 口水巾 each time it is taken, 满500 up to 2 婴儿湿巾; its screen, opened from the gift choice. */
    private PosSelectGiftGradientActivity openStagedRule() throws Exception {
        return openStagedRule("{nodeCode:'S001',ruleId:'R2',ruleName:'阶梯满赠',stageMode:1,ruleType:1,"
                + "giftGrantAmt:2,stages:[{stage:'1',name:'满300',threshold:30000,limitNum:1,skuList:[{skuId:'60102',goodsName:'口水巾',"
                + "goodsCode:'600102',gaseBarCode:'6901000000102',amount:3,price:500}]},{stage:'2',name:'满500',threshold:50000,"
                + "limitNum:2,skuList:[{skuId:'60101',goodsName:'婴儿湿巾',goodsCode:'600101',gaseBarCode:'6901000000101',amount:2,price:1000}]}]}");
    }

    /** The staged rule given, set up at S001 after 满199赠; its screen, opened from the gift choice. */
    private PosSelectGiftGradientActivity openStagedRule(String stagedRule) throws Exception {
        Backend.start();
        // The store outlives a test: an earlier test's staged rule goes.
        Backend.table("posGiftRules").removeIf(r -> r.getJSONArray("stages") != null);
        Backend.table("posGiftRules").add(JSON.parseObject(stagedRule));
        gifts = PosTestSupport.giftChoice();
        RecyclerView rules = laidOut(gifts.getRecyclerView());
        assertEquals(JSON.parseObject(stagedRule).getString("ruleName"), ((TextView) rules.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        rules.getChildAt(1).performClick();
        toRule = shadowOf(gifts).getNextStartedActivity();
        return Robolectric.buildActivity(PosSelectGiftGradientActivity.class, toRule).setup().get();
    }

    @Test
    public void theGiftsOfTheStagesTakenOnTheGradientScreenReachTheCashier() throws Exception {
        PosSelectGiftGradientActivity rule = openStagedRule();

        // 606.50 takes 满500 once; 满300 on top of it would be 800.00.
        RecyclerView stages = laidOut(rule.getRecyclerView());
        stages.getChildAt(1).findViewById(R.id.tv_select).performClick();
        laidOut(stages).getChildAt(0).findViewById(R.id.iv_add).performClick();
        assertEquals("当前规则下梯度总金额800.0大于订单门槛金额606", ShadowToast.getTextOfLatestToast());
        View stage = laidOut(stages).getChildAt(1);
        assertEquals("1", ((TextView) stage.findViewById(R.id.tv_number)).getText().toString());
        RecyclerView stageGifts = laidOut(stage.findViewById(R.id.recycler_view));
        typeCount(rule, stageGifts.getChildAt(0).findViewById(R.id.tv_number), "2");
        assertEquals("20.00", rule.tvJiner.getText().toString());
        // Its one gift line: the 2 婴儿湿巾 of 满500 under the staged rule.
        assertEquals("R2 600101 ×2;", confirmAndPay(rule));
    }

    /** Confirms the staged rule's screen, pays the gift choice in cash; answers the paid order's gift lines. */
    private String confirmAndPay(PosSelectGiftGradientActivity rule) throws Exception {
        rule.tvEnsure.performClick();
        shadowOf(gifts).receiveResult(toRule, Activity.RESULT_OK, shadowOf(rule).getResultIntent());
        PosProductSaleCashierActivity cashier = PosTestSupport.payInCash(gifts);
        JSONObject order = Backend.find("posSaleOrders", o -> cashier.order.getOrderId().equals(o.getString("orderId")));
        assertEquals("paid", order.getString("state"));
        StringBuilder giftLines = new StringBuilder();
        for (Object o : order.getJSONArray("lines")) {
            JSONObject line = (JSONObject) o;
            if (line.getIntValue("goodsType") == 1) {
                giftLines.append(line.getString("ruleId")).append(' ').append(line.getString("goodsCode")).append(" ×")
                        .append(line.getIntValue("saleAmount")).append(';');
            }
        }
        return giftLines.toString();
    }

    @Test
    public void aSearchOnTheGradientScreenListsTheStagesGivingTheGoods() throws Exception {
        // Ahead of the store's rules, one that the 606.50 cart does not reach: the search still
        // answers the staged rule, the gift choice's second row.
        Backend.start();
        Backend.table("posGiftRules").add(0, JSON.parseObject("{nodeCode:'S001',ruleId:'R4',ruleName:'满1000赠',fullMoney:100000,giftSendType:1,"
                + "giftGrantAmt:1,skuList:[{skuId:'60102',goodsName:'口水巾',goodsCode:'600102',gaseBarCode:'6901000000102',amount:1,sendNum:1,price:500}]}"));
        searchListsTheStagedStageAlone(openStagedRule());
    }

    /** Searching 口水巾 on the staged rule lists its 满300 stage alone. */
    private static void searchListsTheStagedStageAlone(PosSelectGiftGradientActivity rule) throws Exception {
        rule.searchEdit.setText("口水巾");
        rule.search.performClick();
        await(() -> rule.getRecyclerAdapter().getItemCount() == 1);

        RecyclerView stages = laidOut(rule.getRecyclerView());
        assertEquals(1, stages.getChildCount());
        assertEquals("满300", ((TextView) stages.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aSearchAfterTheStoreAddsARuleAheadStillListsTheStagedRulesStages() throws Exception {
        PosSelectGiftGradientActivity rule = openStagedRule();
        // While the screen is open the store adds a rule the cart meets, ahead of the others.
        Backend.table("posGiftRules").add(0, JSON.parseObject("{nodeCode:'S001',ruleId:'R5',ruleName:'满100赠',fullMoney:10000,giftSendType:1,"
                + "giftGrantAmt:1,skuList:[{skuId:'60102',goodsName:'口水巾',goodsCode:'600102',gaseBarCode:'6901000000102',amount:1,sendNum:1,price:500}]}"));
        try {
            searchListsTheStagedStageAlone(rule);
        } finally {
            Backend.table("posGiftRules").removeIf(r -> "R5".equals(r.getString("ruleId")));
        }
    }

    @Test
    public void eachStageKeepsItsOwnGiftsAcrossSearches() throws Exception {
        // 606.50 takes 满50元 and 满100元 once each.
        PosSelectGiftGradientActivity rule = openStagedRule("{nodeCode:'S001',ruleId:'R3',ruleName:'梯度满赠',stageMode:1,ruleType:1,"
                + "giftGrantAmt:2,stages:[{stage:'1',name:'满50元',threshold:5000,limitNum:1,skuList:[{skuId:'60201',goodsName:'围兜',"
                + "goodsCode:'600201',gaseBarCode:'6901000000201',amount:1,price:800},{skuId:'60202',goodsName:'奶瓶刷',goodsCode:'600202',"
                + "gaseBarCode:'6901000000202',amount:1,price:700}]},{stage:'2',name:'满100元',threshold:10000,limitNum:1,skuList:[{skuId:"
                + "'60203',goodsName:'小毛巾',goodsCode:'600203',gaseBarCode:'6901000000203',amount:1,price:600},{skuId:'60204',"
                + "goodsName:'安抚奶嘴',goodsCode:'600204',gaseBarCode:'6901000000204',amount:1,price:900}]}]}");
        // 小毛巾's code lists 满100元 alone, first; 奶 lists both stages again.
        takeTheFirstGiftBeforeAndAfterSearching(rule, "600203");
        rule.searchEdit.setText("奶");
        rule.search.performClick();
        await(() -> rule.getRecyclerAdapter().getItemCount() == 2);

        // 围兜 8.00 of 满50元 and 小毛巾 6.00 of 满100元, each once.
        assertEquals("14.00", rule.tvJiner.getText().toString());
        assertEquals("R3 600201 ×1;R3 600203 ×1;", confirmAndPay(rule));
    }

    @Test
    public void aStageChosenBeforeASearchHidItStillReachesTheCashier() throws Exception {
        PosSelectGiftGradientActivity rule = openStagedRule("{nodeCode:'S001',ruleId:'R3',ruleName:'梯度满赠',stageMode:1,ruleType:1,"
                + "giftGrantAmt:2,stages:[{stage:'1',name:'满50元',threshold:5000,limitNum:1,skuList:[{skuId:'60201',goodsName:'围兜',"
                + "goodsCode:'600201',gaseBarCode:'6901000000201',amount:1,price:800}]},{stage:'2',name:'满100元',threshold:10000,"
                + "limitNum:1,skuList:[{skuId:'60203',goodsName:'小毛巾',goodsCode:'600203',gaseBarCode:'6901000000203',amount:1,price:600}]}]}");
        // The search lists 满100元 alone; 满50元, chosen before it, is no longer shown when the rule is confirmed.
        takeTheFirstGiftBeforeAndAfterSearching(rule, "600203");

        assertEquals("R3 600201 ×1;R3 600203 ×1;", confirmAndPay(rule));
    }

    @Test
    public void batchesPickedForTheGiftOfALaterStageReachTheCashier() throws Exception {
        PosSelectGiftGradientActivity rule = openStagedRule();
        laidOut(rule.getRecyclerView()).getChildAt(1).findViewById(R.id.tv_select).performClick();
        // The batch screen hands back 2 婴儿湿巾, the one gift of 满500, the second stage.
        QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean batch = new QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean();
        batch.setBatchNo("B01");
        batch.setNum(2);
        QueryGoodsResponse.ResultBean.ProductsBean.RowsBean picked = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
        picked.setErpCode("600101");
        picked.setIndex(1);
        picked.setBatchInfo(new ArrayList<>(Collections.singletonList(batch)));
        rule.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("products", picked).putExtra("ValidType", "1"));

        assertEquals("20.00", rule.tvJiner.getText().toString());
        assertEquals("R2 600101 ×2;", confirmAndPay(rule));
    }

    /** Takes one of the first stage's first gift, searches for the code, then does the same on the one stage it lists. */
    private static void takeTheFirstGiftBeforeAndAfterSearching(PosSelectGiftGradientActivity rule, String code) throws Exception {
        RecyclerView stages = laidOut(rule.getRecyclerView());
        stages.getChildAt(0).findViewById(R.id.tv_select).performClick();
        typeCount(rule, laidOut(laidOut(stages).getChildAt(0).findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.tv_number), "1");
        rule.searchEdit.setText(code);
        rule.search.performClick();
        await(() -> rule.getRecyclerAdapter().getItemCount() == 1);
        laidOut(stages).getChildAt(0).findViewById(R.id.tv_select).performClick();
        typeCount(rule, laidOut(laidOut(stages).getChildAt(0).findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.tv_number), "1");
    }
}
