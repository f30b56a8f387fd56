/*
 * Runs a first sale on a device with no saved POS settings, so the sale screen starts the settings
 * screen before anything can be sold. The test picks options there, stores a salesperson and
 * saves. It then waits until the sale fragment is ready and checks that searching one goods code
 * lists one row.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.open;
import static com.quarinex.pos.activity.PosTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.quarinex.pos.R;
import com.quarinex.pos.fragment.BasePosSaleFragment;
import com.quarinex.pos.presenter.BasePosGoodsListPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import setting.PosSettingHelper;
import util.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class PosFirstSaleTest {

    @Test
    public void theFirstSaleAsksForTheSettingsAndThenSells() throws Exception {
        Activity host = PosTestSupport.signIn();
        assertNull(PosSettingHelper.getPosSettingModel());

        PosProductSaleActivity sale = open(host, "posproductsale", null, PosProductSaleActivity.class);
        PosSettingActivity settings = started(sale, PosSettingActivity.class);
        TextView shop = settings.findViewById(R.id.shop);
        // The shop field fills asynchronously, so the test waits for the S001 store before
        // clicking anything.
        await(() -> shop.getText().toString().startsWith("S001"));
        settings.findViewById(R.id.member_off).performClick();
        SpUtil.putString("sale_man_1", "李娜");
        SpUtil.putString("sale_code_1", "1024");
        settings.findViewById(R.id.save).performClick();
        // The fragment, its member code and its presenter's uid all appear only after save, so the
        // test waits for all three before searching.
        await(() -> sale.saleFragment != null && sale.saleFragment.memberCode != null
                && ((BasePosGoodsListPresenter<?, ?>) sale.saleFragment.getPresenter()).uid != null);

        BasePosSaleFragment<?, ?, ?> fragment = sale.saleFragment;
        assertEquals("S001母婴一店", fragment.tblTitle.getTitle().toString());
        fragment.searchEdit.setText("G3001");
        fragment.getView().findViewById(R.id.search).performClick();
        // The count is asserted again after waiting, so a wait that ends without one row still
        // fails here.
        await(() -> fragment.getRecyclerView().getAdapter().getItemCount() == 1);
        assertEquals(1, fragment.getRecyclerView().getAdapter().getItemCount());
    }
}
