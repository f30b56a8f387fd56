/*
 * Walks the recharge screen end to end. A phone search opens the rule choice activity, and its
 * result adds lines to the screen. A per-line discount dialog changes one price, and the order is
 * paid in cash at the virtual-service cashier. The member's card balances are read from the
 * backend before and after, so the checks hold whatever balances earlier tests left.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.pos.R;
import com.quarinex.pos.activity.voms.PosVSRechargeActivity;
import com.quarinex.pos.activity.voms.PosVSRechargeSelectActivity;
import com.quarinex.pos.dialog.PosDiscountDialog;
import com.quarinex.pos.fragment.PosVSRechargeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import backend.Backend;

/**
 * A member's card recharged: member 13800000001 found on the recharge screen, two recharge rules
 * ticked, one of them discounted, paid in cash at the virtual-service cashier.
 */
@RunWith(RobolectricTestRunner.class)
public class PosVSRechargeTest {

    @Test
    public void chosenRulesPaidInCashCreditTheMembersCards() throws Exception {
        // saleFragment is the recharge fragment, whose search field and nickname the test reads
        // directly.
        PosVSRechargeActivity screen = PosTestSupport.openSale(PosTestSupport.signIn(), "posvirtualservicerecharge", PosVSRechargeActivity.class);
        PosVSRechargeFragment recharge = (PosVSRechargeFragment) screen.saleFragment;
        long general = balance("通用卡");
        long milk = balance("奶粉卡");

        // A number no member has opens no rule choice.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        search(screen, recharge, "13800000009");
        // The loading dialog disappearing marks the end of the search request.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(KidBaseActivity.TAG_LOADING) == null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", recharge.nickName.getText().toString());

        // An empty rule choice leaves nothing to settle.
        PosVSRechargeSelectActivity choice = choose(screen, recharge);
        choice.findViewById(R.id.tv_ensure).performClick();
        // The choice activity was built by the test rather than launched by the screen, so its
        // result intent is handed back to the screen by hand.
        shadowOf(screen).receiveResult(choice.getIntent(), Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        // getTvFive is the settle button; payInCash relies on the same tap later.
        screen.vToolbar.getTvFive().performClick();
        assertEquals("购物车暂无数据", ShadowToast.getTextOfLatestToast());

        // Both rules ticked; 通用卡 充1000送100 at 90% pays 900.00, 奶粉卡 充500送30 pays 500.00.
        choice = choose(screen, recharge);
        // The nickname is filled once 13800000001 is found.
        assertEquals("芳芳", recharge.nickName.getText().toString());
        RecyclerView rules = PosTestSupport.laidOut(choice.findViewById(R.id.recycler_view));
        // A rule row shows the card package, then the recharge amount and the gift amount, each
        // with two decimals.
        assertEquals("通用卡 充1000.00 送100.00", ((TextView) rules.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rules.getChildAt(0).performClick();
        rules.getChildAt(1).performClick();
        choice.findViewById(R.id.tv_ensure).performClick();
        shadowOf(screen).receiveResult(choice.getIntent(), Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        RecyclerView lines = PosTestSupport.laidOut(screen.findViewById(R.id.rv_content));
        assertEquals(2, lines.getChildCount());
        // tv_dpzk on the first line opens the discount dialog as a child fragment of the recharge
        // fragment, which is why the loop below searches that manager.
        lines.getChildAt(0).findViewById(R.id.tv_dpzk).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : recharge.getChildFragmentManager().getFragments()) {
            if (f instanceof PosDiscountDialog && f.getView() != null) {
                ((PosDiscountDialog) f).inputView.setText("90");
                f.getView().findViewById(R.id.tv_submit).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        // The list goes through laidOut again so the rebound first row is read.
        assertEquals("900.00", ((TextView) PosTestSupport.laidOut(lines).getChildAt(0).findViewById(R.id.tv_discount)).getText().toString());

        screen.vToolbar.getTvFive().performClick();
        // 900 plus 500 makes 1400 yuan to pay, which is 140000 in stored hundredths.
        JSONObject order = PosVSTestSupport.payInCash(screen, "posvirtualservicerecharge", "1400");
        assertEquals("recharge", order.getString("type"));
        assertEquals("paid", order.getString("state"));
        assertEquals(140000, order.getIntValue("saleMoney"));
        // Each card takes what its rule recharges and gives, whatever was paid for it.
        assertEquals(general + 110000, balance("通用卡"));
        assertEquals(milk + 53000, balance("奶粉卡"));
    }

    /**
     * Types a phone number into the recharge fragment's search, clicks search and lets the main
     * looper run once.
     */
    private static void search(PosVSRechargeActivity screen, PosVSRechargeFragment recharge, String number) {
        recharge.searchEdit.setText(number);
        screen.findViewById(R.id.search).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Finds member 13800000001; the rule choice it opens, once it lists the rules. */
    private static PosVSRechargeSelectActivity choose(PosVSRechargeActivity screen, PosVSRechargeFragment recharge) throws Exception {
        search(screen, recharge, "13800000001");
        Intent toChoice = PosTestSupport.awaitStarted(screen, PosVSRechargeSelectActivity.class);
        // The choice is opened for the found member's uid.
        assertEquals("U1001", toChoice.getStringExtra("uid"));
        PosVSRechargeSelectActivity choice = Robolectric.buildActivity(PosVSRechargeSelectActivity.class, toChoice).setup().get();
        // Waiting for both rules keeps the row indexes 0 and 1 used by the caller valid.
        await(() -> choice.getRules().size() == 2);
        return choice;
    }

    /**
     * The balance, in hundredths, of member U1001's card of the named package.
     */
    private static long balance(String pkgName) {
        return Backend.find("posCards", c -> "U1001".equals(c.getString("uid")) && pkgName.equals(c.getString("pkgName")))
                .getLongValue("surplusTotalAmount");
    }
}
