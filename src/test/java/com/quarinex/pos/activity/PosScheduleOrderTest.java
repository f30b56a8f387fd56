/*
 * Tests suspending bills on the sale screen and taking them up again. Each bill is known by its
 * presenter's uid. suspend() scans one goods into the cart, picks the function menu's first entry,
 * and waits for a new, empty bill with another uid. The menu's second entry takes up a suspended
 * bill: through the picker screen when there are two, at once when there is one, and with a toast
 * when there are none. Bills are stored in the backend's posSaleCarts table, which is cleared
 * before each test, and a suspended bill carries a suspendTime there.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.awaitStarted;
import static com.quarinex.pos.activity.PosTestSupport.openSale;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.pos.R;
import com.quarinex.pos.dialog.PosSelectMenuDialog;
import com.quarinex.pos.fragment.BasePosSaleFragment;
import com.quarinex.pos.presenter.BasePosGoodsListPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Suspending bills on the sale screen (挂单) and taking one up again (调单) through the picker
 * "scheduleorder".
 */
@RunWith(RobolectricTestRunner.class)
public class PosScheduleOrderTest {

    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = PosTestSupport.signIn();
        // Cleared so that bills suspended by other tests are not offered here.
        Backend.table("posSaleCarts").clear();
    }

    private static String uid(BasePosSaleFragment<?, ?, ?> sale) {
        // The goods-list presenter holds the current bill's id, and a new bill gets a new one.
        return ((BasePosGoodsListPresenter<?, ?>) sale.getPresenter()).uid;
    }

    private static void scan(BasePosSaleFragment<?, ?, ?> sale, String code) throws Exception {
        sale.searchEdit.setText(code);
        sale.getView().findViewById(R.id.search).performClick();
        // The search answers asynchronously; one row means the goods were found.
        await(() -> sale.getRecyclerView().getAdapter().getItemCount() == 1);
    }

    /** Picks an entry of the function menu: 0 挂单, 1 调单. */
    private static void menu(PosProductSaleActivity screen, int entry) throws Exception {
        // The toolbar's first text opens the menu dialog.
        screen.vToolbar.getTvOne().performClick();
        PosSelectMenuDialog[] menu = new PosSelectMenuDialog[1];
        // The dialog is shown asynchronously and its entries exist only once its view is created,
        // so the poll waits for both. The entries are then the direct children of that view, in
        // menu order.
        await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof PosSelectMenuDialog && f.getView() != null) {
                    menu[0] = (PosSelectMenuDialog) f;
                }
            }
            return menu[0] != null;
        });
        ((ViewGroup) menu[0].getView()).getChildAt(entry).performClick();
    }

    /** Fills a bill with one of the goods and suspends it; the screen goes on with a new, empty bill. */
    private static String suspend(PosProductSaleActivity screen, String code) throws Exception {
        BasePosSaleFragment<?, ?, ?> sale = screen.saleFragment;
        scan(sale, code);
        String bill = uid(sale);
        menu(screen, 0);
        // The suspend completes asynchronously; a different uid and an empty cart together show
        // the new bill is in place.
        await(() -> !bill.equals(uid(sale)) && sale.getRecyclerView().getAdapter().getItemCount() == 0);
        assertNotEquals(bill, uid(sale));
        return bill;
    }

    private static boolean pickerAsked(Activity screen) {
        // Drains every recorded start, so a picker started before the last read is found too; the
        // queue is empty afterwards.
        for (Intent i = shadowOf(screen).getNextStartedActivity(); i != null; i = shadowOf(screen).getNextStartedActivity()) {
            if (PosScheduleOrderActivity.class.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static TextView cell(RecyclerView list, int row, int id) {
        // Rows exist only after the list has been laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void twoSuspendedBillsArePickedFromTheListAndComeBackToTheSale() throws Exception {
        PosProductSaleActivity screen = openSale(host);
        BasePosSaleFragment<?, ?, ?> sale = screen.saleFragment;
        String first = suspend(screen, "G3001");
        String second = suspend(screen, "G3002");

        menu(screen, 1);
        Intent asked = awaitStarted(screen, PosScheduleOrderActivity.class);
        PosScheduleOrderActivity picker = Robolectric.buildActivity(PosScheduleOrderActivity.class, asked).setup().get();
        RecyclerView list = picker.getRecyclerView();
        // The picker loads its bills asynchronously, listed in the order they were suspended, as
        // the next two checks show.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(first, cell(list, 0, R.id.tv_name).getText().toString());
        assertEquals(second, cell(list, 1, R.id.tv_name).getText().toString());

        // Row 1 is the second suspended bill.
        list.getChildAt(1).performClick();
        picker.findViewById(R.id.submit).performClick();
        await(picker::isFinishing);
        // The picker's result is delivered by hand to the request that started it.
        shadowOf(screen).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        RecyclerView cart = sale.getRecyclerView();
        await(() -> second.equals(uid(sale)) && cart.getAdapter().getItemCount() == 1);
        assertEquals(second, uid(sale));
        // The goods scanned into the second bill are back in the cart.
        assertEquals("婴儿湿巾", cell(cart, 0, R.id.tv_name).getText().toString());
        // Taken up, the bill leaves the suspended ones; the first stays suspended.
        assertEquals(null, Backend.find("posSaleCarts", c -> second.equals(c.getString("uid"))).getString("suspendTime"));
        assertNotEquals(null, Backend.find("posSaleCarts", c -> first.equals(c.getString("uid"))).getString("suspendTime"));
    }

    @Test
    public void aSingleSuspendedBillIsTakenUpWithoutThePicker() throws Exception {
        PosProductSaleActivity screen = openSale(host);
        BasePosSaleFragment<?, ?, ?> sale = screen.saleFragment;
        String bill = suspend(screen, "G3003");

        // With one suspended bill the menu takes it up at once, and pickerAsked below confirms no
        // picker was started.
        menu(screen, 1);
        RecyclerView cart = sale.getRecyclerView();
        await(() -> bill.equals(uid(sale)) && cart.getAdapter().getItemCount() == 1);

        assertFalse(pickerAsked(screen));
        assertEquals("婴儿奶粉B段", cell(cart, 0, R.id.tv_name).getText().toString());
    }

    @Test
    public void withNothingSuspendedThereIsNothingToTakeUp() throws Exception {
        PosProductSaleActivity screen = openSale(host);

        menu(screen, 1);
        // The toast comes asynchronously, so the test polls for it.
        await(() -> "暂无调单数据".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("暂无调单数据", ShadowToast.getTextOfLatestToast());
        assertFalse(pickerAsked(screen));
    }
}
