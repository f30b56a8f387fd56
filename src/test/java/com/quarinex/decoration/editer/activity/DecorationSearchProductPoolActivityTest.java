/*
 * Checks the pool chooser. Pools are seeded into the Backend productPools table, the screen loads
 * them, and the pool named in the selected extras is listed first. Searching by name, through
 * either the search button or the keyboard search action, reloads the list. A tap posts the tapped
 * pool as a PoolItem31203Model and finishes the screen.
 */
package com.quarinex.decoration.editer.activity;

import static com.quarinex.decoration.editer.activity.DecorationRoutes.await;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.click;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.open;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.editer.model.PoolItem31203Model;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.event.EventBusHelper;
import backend.Backend;

/**
 * "poolView": the product pools, searched by name; the pool already chosen comes first, and a tap
 * hands the pool back and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationSearchProductPoolActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void clear() {
        Backend.table("productPools").clear();
    }

    /**
     * Rows show only poolName, so each row's text is the name alone.
     */
    private static void pool(String id, String name) {
        Backend.table("productPools").add(new JSONObject().fluentPut("id", id).fluentPut("poolName", name));
    }

    public static class Picked {
        /**
         * Set from the bus when a row is tapped; the model's poolid and poolname are read back
         * from it.
         */
        public PoolItem31203Model item;

        public void onEvent(PoolItem31203Model event) {
            item = event;
        }
    }

    @Test
    public void theChosenPoolComesFirstAndATapHandsAPoolBack() throws Exception {
        pool("p1", "春季新品");
        pool("p2", "夏季清仓");
        pool("p3", "春季特价");
        Bundle extras = new Bundle();
        // selected and selectedName mark p3 as the pool already chosen; it is seeded last but
        // expected first.
        extras.putString("selected", "p3");
        extras.putString("selectedName", "春季特价");
        DecorationSearchProductPoolActivity activity = open("poolView", extras);
        await(() -> activity.getRecyclerAdapter().getItemCount() == 3);

        // After the chosen pool, the others keep their seeded order.
        assertEquals(Arrays.asList("春季特价", "春季新品", "夏季清仓"), rows(activity.getRvContent()));

        activity.editProductKeysWord.setText("春季");
        click(activity.tvProductSearch);
        // The wait holds out for the chosen pool at the top as well as for the count of two.
        await(() -> activity.getRecyclerAdapter().getItemCount() == 2
                && "春季特价".equals(rows(activity.getRvContent()).get(0)));
        // the chosen pool moves to the top of what the search finds
        assertEquals(Arrays.asList("春季特价", "春季新品"), rows(activity.getRvContent()));

        Picked picked = new Picked();
        EventBusHelper.register(picked);
        try {
            // Row 1 after the search is p1, because the chosen p3 sits at row 0.
            click(activity.getRvContent().getChildAt(1));
        } finally {
            EventBusHelper.unregister(picked);
        }
        assertEquals("p1", picked.item.getPoolid());
        assertEquals("春季新品", picked.item.getPoolname());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theKeyboardSearchKeySearchesTheTypedName() throws Exception {
        pool("p1", "春季新品");
        pool("p2", "夏季清仓");
        // With null extras no pool is chosen, and the seeded order stands.
        DecorationSearchProductPoolActivity activity = open("poolView", null);
        await(() -> activity.getRecyclerAdapter().getItemCount() == 2);

        activity.editProductKeysWord.setText("夏季");
        // The IME search action on the text field runs the same search as the button.
        activity.editProductKeysWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> activity.getRecyclerAdapter().getItemCount() == 1);

        assertEquals(Arrays.asList("夏季清仓"), rows(activity.getRvContent()));
    }
}
