/*
 * Tests the gift selection screen for the stored rule R1, opened the same way the sale screen
 * opens it. Setup saves store S001 and a fresh P01 cart for member U1001 holding 2 of G3001 at
 * 19800 fen. It then parses rule R1 from the posGiftRules table into the bean the screen expects
 * and routes to the screen with request code 7. Tests enter counts per gift row through the input
 * dialog, then check the total, the result handed back, the refusal of counts over the grant, and
 * the barcode search.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.typeCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.model.PosGiftSaleResponse;
import com.quarinex.pos.model.PosSettingModel;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import setting.PosSettingHelper;

@RunWith(RobolectricTestRunner.class)
public class PosSelectGiftTest {

    /**
     * Rebuilt before each test from the intent the router started, so each test begins with no
     * gifts chosen.
     */
    private PosSelectGiftActivity screen;
    private RecyclerView list;

    @Before
    public void openTheRule() throws Exception {
        Activity login = PosTestSupport.signIn();
        PosSettingModel setting = new PosSettingModel();
        setting.setDeptCode("S001");
        // Only the dept code is set; this screen reads no other setting field.
        PosSettingHelper.setPosSettingModel(setting);
        // The cart at P01 that the rule was offered to: 2 婴儿奶粉A段, 396.00.
        PosTestSupport.cartOf("G3001", "婴儿奶粉A段", 19800, 2);

        // The rule as the sale screen got it from the server.
        JSONObject stored = Backend.find("posGiftRules", r -> "R1".equals(r.getString("ruleId")));
        // A round trip through JSON converts the table's JSONObject into the serializable bean
        // type that goes into the extras.
        PosGiftSaleResponse.ResultBean.RuleListBean rule = JSON.parseObject(stored.toJSONString(),
                PosGiftSaleResponse.ResultBean.RuleListBean.class);
        Bundle extras = new Bundle();
        extras.putSerializable("ruleListBean", rule);
        extras.putInt("index", 0);
        extras.putString("posid", "P01");
        extras.putString("uid", "U1001");
        // A request code is passed so that the screen can finish with a result; the started intent
        // is captured by the shadow instead of being launched.
        Router.getInstance().build("giftselect").with(extras).navigation(login, 7);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        screen = Robolectric.buildActivity(PosSelectGiftActivity.class, next).setup().get();
        list = screen.findViewById(R.id.rv_content);
        // Idling lets the list bind its rows, which type() needs before it can find a row's view
        // holder.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The row's view holder must already be bound; for a row that is not bound the lookup returns
     * null.
     */
    private void type(int row, String count) {
        typeCount(screen, list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_number), count);
    }

    private String total() {
        return ((TextView) screen.findViewById(R.id.tv_jiner)).getText().toString();
    }

    @Test
    public void theChosenGiftsAreCountedAndTheRuleGoesBack() {
        // Rule R1 offers two gift rows.
        assertEquals(2, list.getAdapter().getItemCount());
        type(0, "2");
        type(1, "1");
        // Two of row 0 and one of row 1 give a total of 25.00; the bean sent back holds the same
        // amount in fen, 2500.
        assertEquals("25.00", total());

        screen.findViewById(R.id.tv_ensure).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        PosGiftSaleResponse.ResultBean.RuleListBean back = (PosGiftSaleResponse.ResultBean.RuleListBean)
                shadowOf(screen).getResultIntent().getSerializableExtra("ruleListBean");
        // The bean is marked as selected and carries the reqNum of 2 typed for the first goods.
        assertTrue(back.isSelect());
        assertEquals(2500, back.getRulePrice());
        assertEquals(2, back.getSkuList().get(0).getRuleinfonewBean().getReqNum());
    }

    @Test
    public void moreGiftsThanTheRuleGrantsAreRefused() {
        type(0, "2");
        // Each count can pass its own row's check, but together they exceed what the rule grants,
        // so the check at confirm refuses them and the screen stays open.
        type(1, "2");
        screen.findViewById(R.id.tv_ensure).performClick();

        assertEquals("选择数量大于可赠送数量", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void moreOfOneGoodsThanItMayGiveIsNotTaken() {
        // Three of one goods is more than that goods may give, so the entry is refused as it is
        // typed and the row's count stays at 0.
        type(0, "3");

        assertEquals("选择数量大于可赠送数量", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean)
                screen.getPresenter().chosenSkus.get(0)).getCount());
    }

    @Test
    public void searchingByBarcodeLeavesThatGoods() throws Exception {
        ((EditText) screen.findViewById(R.id.search_edit)).setText("6901000000102");
        screen.findViewById(R.id.search).performClick();
        // The search filters the list asynchronously; the test waits until a single row is left.
        await(() -> list.getAdapter().getItemCount() == 1);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("口水巾", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * The cart holds 396.00, which meets R5's fullMoney of 10000 fen, so R5 is a rule the cart
     * qualifies for. The search must still return R1's goods rather than switching to the first
     * matching rule in the table.
     */
    @Test
    public void aSearchAfterTheStoreAddsARuleAheadStillSearchesThisRule() throws Exception {
        // While the screen is open the store adds a rule the cart meets, ahead of R1.
        Backend.table("posGiftRules").add(0, JSON.parseObject("{nodeCode:'S001',ruleId:'R5',ruleName:'满100赠',fullMoney:10000,giftSendType:1,"
                + "giftGrantAmt:1,skuList:[{skuId:'G9',goodsName:'围兜',goodsCode:'600201',gaseBarCode:'6901000000201',amount:1,sendNum:1,price:800}]}"));
        try {
            searchingByBarcodeLeavesThatGoods();
        } finally {
            // R5 is removed even when the search fails, so the shared table is left as other tests
            // expect to find it.
            Backend.table("posGiftRules").removeIf(r -> "R5".equals(r.getString("ruleId")));
        }
    }
}
