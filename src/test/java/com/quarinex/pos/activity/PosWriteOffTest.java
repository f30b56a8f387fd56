/*
 * Tests writing off uses of a member's service package. A phone search lists the member's card,
 * and its detail page lists two items. A row is ticked and given a use count, and the detail hands
 * the choice back to the write-off screen, whose submit sends it. The checks cover the remaining
 * counts and the write-off record in the backend and the printed receipt lines. They also cover
 * the refusals for too many uses and for an empty submit.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.open;
import static com.quarinex.pos.activity.PosTestSupport.started;
import static com.quarinex.pos.activity.PosTestSupport.store;
import static com.quarinex.pos.activity.PosTestSupport.typeCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.model.PosWriteOffModel;
import com.quarinex.printer.core.StandInPrinter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import printer.hardware.PrinterFactory;
import setting.PosSettingHelper;
import util.SpUtil;

/**
 * Before each test the host is signed in and the store settings are set; each test then opens the
 * write-off screen with an empty bundle.
 */
@RunWith(RobolectricTestRunner.class)
public class PosWriteOffTest {

    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = PosTestSupport.signIn();
        PosSettingHelper.setPosSettingModel(store());
    }

    /**
     * Walks every package's itemList and returns the first item whose id matches, or null if none
     * does. It is looked up anew on each call, so it reflects the latest remaining count.
     */
    private static JSONObject item(String id) {
        for (JSONObject pkg : Backend.table("posServicePkgs")) {
            for (Object o : pkg.getJSONArray("itemList")) {
                if (id.equals(((JSONObject) o).getString("id"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /** Looks the member up and opens the swim card's items. */
    private PosWriteOffDetailActivity openCard(PosWriteOffActivity screen) throws Exception {
        ((EditText) screen.findViewById(R.id.search_edit_1)).setText("13800000001");
        screen.findViewById(R.id.search_1).performClick();
        RecyclerView list = screen.findViewById(R.id.rv_content);
        await(() -> list.getAdapter().getItemCount() > 0);
        // This member has exactly one card.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PosWriteOffDetailActivity detail = started(screen, PosWriteOffDetailActivity.class);
        // Rows 0 and 1 are items I1 and I2, as the remaining counts checked later show.
        await(() -> ((RecyclerView) detail.findViewById(R.id.rv_content)).getAdapter().getItemCount() == 2);
        return detail;
    }

    /**
     * Ticks the row's select icon, then types the count into its number field. The view holder is
     * fetched again after idling instead of reusing the one from before the tick.
     */
    private void choose(PosWriteOffDetailActivity detail, int row, String count) throws Exception {
        RecyclerView items = detail.findViewById(R.id.rv_content);
        View itemView = items.findViewHolderForAdapterPosition(row).itemView;
        itemView.findViewById(R.id.iv_select).performClick();
        ShadowLooper.idleMainLooper();
        typeCount(detail, items.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_number), count);
    }

    @Test
    public void aMembersSwimsAreWrittenOffAndTheReceiptCarriesTheTotals() throws Exception {
        SpUtil.putString("sale_man_0", "");
        PosWriteOffActivity screen = open(host, "afterverification", new Bundle(), PosWriteOffActivity.class);
        // The presenter fills billCode after the screen opens; the write-off record's useNo must
        // equal it.
        await(() -> screen.getPresenter().billCode != null);
        String bill = screen.getPresenter().billCode;

        PosWriteOffDetailActivity detail = openCard(screen);
        assertEquals("产品名称：游泳卡", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        choose(detail, 0, "3");
        detail.findViewById(R.id.tv_submit).performClick();
        // A valid count makes submit finish the detail at once.
        assertTrue(detail.isFinishing());
        Intent result = shadowOf(detail).getResultIntent();
        // The detail's result intent is delivered to the screen directly, with request code 1.
        screen.onActivityResult(1, Activity.RESULT_OK, result);
        assertTrue(((PosWriteOffModel.UsableListBean) result.getSerializableExtra("userList")).isSelect());

        StandInPrinter printer = (StandInPrinter) PrinterFactory.getPrinter();
        // Counting the printer's sent lines beforehand lets the receipt be cut out for just this
        // write-off.
        int printedBefore = printer.getSent().size();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.tv_submit).performClick();
        // I1 goes from 10 to 7 after 3 uses; the wait also needs new printer output, so the
        // receipt is complete before it is read.
        await(() -> "7".equals(item("I1").getString("remaining")) && printer.getSent().size() > printedBefore);

        // I2 was not chosen and keeps its 2.
        assertEquals("2", item("I2").getString("remaining"));
        JSONObject sent = Backend.table("posWriteOffs").get(Backend.table("posWriteOffs").size() - 1);
        assertEquals("U1001", sent.getString("uid"));
        assertEquals(bill, sent.getString("useNo"));
        assertEquals(1, sent.getJSONArray("useList").size());
        assertEquals("3", sent.getJSONArray("useList").getJSONObject(0).getString("useNum"));
        String receipt = String.join("\n", printer.getSent().subList(printedBefore, printer.getSent().size()));
        // Three uses come to 150.00, which is 50.00 a use, with 7 left afterwards.
        assertTrue(receipt, receipt.contains("婴儿游泳 x3 150.00 余7"));
        assertTrue(receipt, receipt.contains("合计 3 150.00"));
        // After the receipt the form is cleared for the next customer.
        await(() -> ((RecyclerView) screen.findViewById(R.id.rv_content)).getAdapter().getItemCount() == 0);
        assertEquals("", ((EditText) screen.findViewById(R.id.search_edit_1)).getText().toString());
    }

    @Test
    public void moreUsesThanAGivenItemHoldsAreRefused() throws Exception {
        PosWriteOffActivity screen = open(host, "afterverification", new Bundle(), PosWriteOffActivity.class);
        PosWriteOffDetailActivity detail = openCard(screen);
        // Row 1 is I2 with 2 uses left, so 3 is too many for the item.
        choose(detail, 1, "3");
        detail.findViewById(R.id.tv_submit).performClick();

        assertEquals("消费数量不可大于剩余数量", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertNull(shadowOf(detail).getResultIntent());
    }

    @Test
    public void moreUsesThanTheCardHasLeftAreRefused() throws Exception {
        PosWriteOffActivity screen = open(host, "afterverification", new Bundle(), PosWriteOffActivity.class);
        PosWriteOffDetailActivity detail = openCard(screen);
        // 11 uses on row 0 fail the check against the card's remaining count rather than the item
        // check.
        choose(detail, 0, "11");
        detail.findViewById(R.id.tv_submit).performClick();

        assertEquals("消费次数不可大于套餐余次", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void submittingWithNothingChosenSendsNothing() throws Exception {
        PosWriteOffActivity screen = open(host, "afterverification", new Bundle(), PosWriteOffActivity.class);
        // The record count taken before submit shows that the empty submit adds nothing.
        int before = Backend.table("posWriteOffs").size();
        screen.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("请选择核销商品", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.table("posWriteOffs").size());
    }

}
