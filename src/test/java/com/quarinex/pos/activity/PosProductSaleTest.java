/*
 * Robolectric tests of the sale screen's cart. The `scan` helper types a code, clicks search and
 * waits for the expected line count. The `cell` helper lays out the list and returns a view from
 * one row. The tests check how lines merge and are ordered, a per-line rate discount, and the
 * refusal of a zero quantity.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.openSale;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.pos.R;
import com.quarinex.pos.dialog.PosDiscountDialog;
import com.quarinex.pos.dialog.PosInputDialog;
import com.quarinex.pos.fragment.BasePosSaleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class PosProductSaleTest {

    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = PosTestSupport.signIn();
    }

    /**
     * Waits until the list holds `lines` rows and the search field no longer shows `code`; the
     * cleared field marks the scan as handled.
     */
    private static void scan(BasePosSaleFragment<?, ?, ?> sale, String code, int lines) throws Exception {
        sale.searchEdit.setText(code);
        sale.getView().findViewById(R.id.search).performClick();
        RecyclerView list = sale.getRecyclerView();
        await(() -> list.getAdapter().getItemCount() == lines && !code.equals(sale.searchEdit.getText().toString()));
    }

    /**
     * Lays the list out first so that row `row` exists as a child view.
     */
    private static TextView cell(BasePosSaleFragment<?, ?, ?> sale, int row, int id) {
        RecyclerView list = sale.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void scanningGoodsFillsTheCartAndTotalsEachLine() throws Exception {
        PosProductSaleActivity screen = openSale(host);
        BasePosSaleFragment<?, ?, ?> sale = screen.saleFragment;

        // A barcode and then the goods code G3001 give one line with quantity 2, so both codes
        // reach the same product.
        scan(sale, "6900000030011", 1);
        scan(sale, "G3001", 1);
        await(() -> "2".equals(cell(sale, 0, R.id.tv_number).getText().toString()));
        // A different product adds a second line, and new lines go to the top, so the first
        // product moves to row 1.
        scan(sale, "G3002", 2);

        assertEquals(2, sale.getRecyclerView().getAdapter().getItemCount());
        // Lines come newest first: 婴儿湿巾 ×1, then 婴儿奶粉A段 ×2 at 198.00.
        assertEquals("婴儿湿巾", cell(sale, 0, R.id.tv_name).getText().toString());
        assertEquals("12.50", cell(sale, 0, R.id.tv_amount).getText().toString());
        assertEquals("2", cell(sale, 1, R.id.tv_number).getText().toString());
        // The line total is 2 × 198.00 = 396.00.
        assertEquals("396.00", cell(sale, 1, R.id.tv_amount).getText().toString());
    }

    @Test
    public void aRateDiscountTakesItsShareOfTheLine() throws Exception {
        PosProductSaleActivity screen = openSale(host);
        BasePosSaleFragment<?, ?, ?> sale = screen.saleFragment;
        scan(sale, "G3003", 1);

        // The line's discount button opens a rate dialog; 85 keeps 85% of the line's 215.00.
        cell(sale, 0, R.id.tv_dpzk).performClick();
        await(() -> dialog(screen, PosDiscountDialog.class) != null && dialog(screen, PosDiscountDialog.class).getView() != null);
        PosDiscountDialog discount = dialog(screen, PosDiscountDialog.class);
        ((EditText) discount.getView().findViewById(R.id.search_edit)).setText("85");
        discount.getView().findViewById(R.id.tv_submit).performClick();
        await(() -> "182.75".equals(cell(sale, 0, R.id.tv_amount).getText().toString()));

        // 215.00 × 85% = 182.75
        assertEquals("182.75", cell(sale, 0, R.id.tv_amount).getText().toString());
    }

    @Test
    public void aQuantityOfZeroIsRefusedAndTheLineKept() throws Exception {
        PosProductSaleActivity screen = openSale(host);
        BasePosSaleFragment<?, ?, ?> sale = screen.saleFragment;
        scan(sale, "G3002", 1);

        cell(sale, 0, R.id.tv_number).performClick();
        await(() -> dialog(screen, PosInputDialog.class) != null && dialog(screen, PosInputDialog.class).getView() != null);
        PosInputDialog input = dialog(screen, PosInputDialog.class);
        ((EditText) input.getView().findViewById(R.id.search_edit)).setText("0");
        input.getView().findViewById(R.id.tv_submit).performClick();
        // A refused quantity changes nothing, so there is no condition to await; the main looper
        // is run for about half a second instead.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("数量不可小于或等于0", ShadowToast.getTextOfLatestToast());
        // The line keeps its quantity of 1 after the refusal.
        assertEquals("1", cell(sale, 0, R.id.tv_number).getText().toString());
    }

    /**
     * Searches the fragment manager the sale fragment belongs to and returns the first dialog of
     * `type`, or null.
     */
    private static <T extends DialogFragment> T dialog(PosProductSaleActivity screen, Class<T> type) {
        for (androidx.fragment.app.Fragment f : screen.saleFragment.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
