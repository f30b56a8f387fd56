/*
 * Tests the recharge detail screen, which lists the recharge entries of one card and hands the
 * card, with its choice, back to the caller. open() routes to the screen with the card and a row
 * position, then builds the activity from the intent the host recorded. card() makes a card with
 * two entries that is already marked chosen. The two tests show that the chosen flag on return
 * follows the clicked entries, not the flag passed in.
 */
package com.quarinex.pos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.login.activity.LoginTesting;
import com.quarinex.pos.R;
import com.quarinex.pos.model.PosRechargeModel;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PosRechargeDetailTest {

    @org.junit.Before
    public void enableClicks() {
        LoginTesting.enableClicks();
    }

    private PosRechargeDetailActivity open(PosRechargeModel.RechargeableListBean card) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putSerializable("userList", card);
        // Position 2 comes back in the result unchanged, which the first test checks.
        extras.putInt("position", 2);
        // Request code 1 makes this a start for a result; Robolectric only records the intent, so
        // the screen is built from it by hand below.
        Router.getInstance().build("rechargeDetail").with(extras).navigation(host, 1);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(PosRechargeDetailActivity.class, next).setup().get();
    }

    private static PosRechargeModel.RechargeableListBean card() {
        PosRechargeModel.RechargeableListBean card = new PosRechargeModel.RechargeableListBean();
        // An amount in cents: 12000 shows on the row as 120.00.
        card.setRechargePrice("12000");
        card.setRealEndUseTime("2027-06-30");
        List<PosRechargeModel.RechargeableListBean.RechargeListBean> entries = new ArrayList<>();
        for (String name : new String[]{"充500", "充1000"}) {
            PosRechargeModel.RechargeableListBean.RechargeListBean entry = new PosRechargeModel.RechargeableListBean.RechargeListBean();
            entry.setRechargeName(name);
            entry.setRechargeAmount(name.equals("充500") ? "50000" : "100000");
            entries.add(entry);
        }
        card.setRechargeList(entries);
        // The card is marked chosen up front so the second test can show the flag is worked out
        // again on submit.
        card.setSelect(true);
        return card;
    }

    @Test
    public void choosingAnEntryMarksTheCardChosenAndReturnsItToItsRow() {
        PosRechargeDetailActivity screen = open(card());
        RecyclerView list = screen.findViewById(R.id.rv_content);
        // Lets work posted to the main looper run, so the list's rows are bound before they are
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());
        TextView balance = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_kc);
        assertEquals("120.00", balance.getText().toString());

        // Row 1 is the second entry; submitting then finishes the screen with the result read
        // below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.tv_submit).performClick();

        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(2, result.getIntExtra("position", 0));
        PosRechargeModel.RechargeableListBean back = (PosRechargeModel.RechargeableListBean) result.getSerializableExtra("userList");
        assertTrue(back.isSelect());
        assertTrue(back.getRechargeList().get(1).isSelect());
        assertFalse(back.getRechargeList().get(0).isSelect());
    }

    @Test
    public void aCardWithNoEntryChosenComesBackUnchosen() {
        PosRechargeDetailActivity screen = open(card());
        ShadowLooper.idleMainLooper();
        // No row is clicked, so no entry is chosen and the card comes back unchosen despite its
        // preset flag.
        screen.findViewById(R.id.tv_submit).performClick();

        PosRechargeModel.RechargeableListBean back = (PosRechargeModel.RechargeableListBean)
                shadowOf(screen).getResultIntent().getSerializableExtra("userList");
        assertFalse(back.isSelect());
    }
}
