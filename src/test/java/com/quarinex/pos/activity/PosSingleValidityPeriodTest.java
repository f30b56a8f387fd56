/*
 * Tests the batch picker for a single goods, G2001, opened for member U1001's cart on P01 with
 * store S001 saved. open() sends a goods row carrying only its ERP code and waits until both
 * batches of G2001 are listed. Counts are typed per batch through the input dialog; submitting
 * finishes the screen with index 1 and writes at most one line into the posCartLines table. The
 * table is shared, so each test compares its size with the size taken before the screen opened.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.store;
import static com.quarinex.pos.activity.PosTestSupport.typeCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.model.QueryGoodsResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import setting.PosSettingHelper;

@RunWith(RobolectricTestRunner.class)
public class PosSingleValidityPeriodTest {

    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = PosTestSupport.signIn();
        // The store must be saved before the screen opens, because the batch list is loaded for
        // the saved store.
        PosSettingHelper.setPosSettingModel(store());
    }

    /** Opens the batches of goods G2001 for the cart of member U1001. */
    private PosSingleValidityPeriodActivity open() throws Exception {
        QueryGoodsResponse.ResultBean.ProductsBean.RowsBean goods = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
        goods.setErpCode("G2001");
        Bundle extras = new Bundle();
        extras.putSerializable("products", goods);
        extras.putString("posid", "P01");
        extras.putString("uid", "U1001");
        PosSingleValidityPeriodActivity screen = PosTestSupport.open(host, "goodsinglesselect", extras, PosSingleValidityPeriodActivity.class);
        // The batches load asynchronously; two rows mean both of G2001's batches have been bound.
        await(() -> ((RecyclerView) screen.findViewById(R.id.rv_content)).getAdapter().getItemCount() == 2);
        return screen;
    }

    private void enter(PosSingleValidityPeriodActivity screen, int row, String count) {
        RecyclerView list = screen.findViewById(R.id.rv_content);
        typeCount(screen, list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_number), count);
    }

    @Test
    public void quantitiesChosenPerBatchGoIntoTheCartAsOneLine() throws Exception {
        List<JSONObject> lines = Backend.table("posCartLines");
        // posCartLines is shared with other tests, so only the growth from this size counts.
        int before = lines.size();
        PosSingleValidityPeriodActivity screen = open();
        enter(screen, 0, "4");
        // Four from the first batch and two from the second make a single cart line with number 6
        // and two batch entries, holding 4 and 2.
        enter(screen, 1, "2");
        screen.findViewById(R.id.submit).performClick();
        await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("index", 0));
        assertEquals(before + 1, lines.size());
        JSONObject line = lines.get(lines.size() - 1);
        assertEquals("G2001", line.getString("goodscode"));
        assertEquals("U1001", line.getString("uid"));
        assertEquals("6", line.getString("number"));
        // The first batch entry carries the whole BatchNo string as the backend holds it, not just
        // the batch number.
        assertEquals("B01,2026-01-01,2027-01-01", line.getJSONArray("batches").getJSONObject(0).getString("BatchNo"));
        assertEquals(4, line.getJSONArray("batches").getJSONObject(0).getIntValue("Num"));
        assertEquals(2, line.getJSONArray("batches").getJSONObject(1).getIntValue("Num"));
    }

    @Test
    public void moreThanABatchHoldsIsRefusedAndNothingChosenSendsNothing() throws Exception {
        List<JSONObject> lines = Backend.table("posCartLines");
        int before = lines.size();
        PosSingleValidityPeriodActivity screen = open();
        // A count of 6 is larger than the first batch holds, so it is refused with a toast and the
        // field stays at 0.
        enter(screen, 0, "6");

        assertEquals("销售数量不能大于库存数量", ShadowToast.getTextOfLatestToast());
        RecyclerView list = screen.findViewById(R.id.rv_content);
        assertEquals("0", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_number)).getText().toString());
        enter(screen, 1, "3");
        assertEquals("3", ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_number)).getText().toString());
        // Setting the second batch back to 0 leaves nothing chosen, so the submit below must add
        // no line.
        enter(screen, 1, "0");

        screen.findViewById(R.id.submit).performClick();
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // Even with nothing chosen, the screen finishes with index 1; the unchanged table size
        // shows that no cart line was written.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("index", 0));
        assertEquals(before, lines.size());
    }
}
