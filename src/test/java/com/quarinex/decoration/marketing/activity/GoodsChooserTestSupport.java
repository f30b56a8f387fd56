package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Follows the goods choosers from screen to screen: the screen one started, and a pick on the
 * search screen's goods page.
 */
final class GoodsChooserTestSupport {

    private GoodsChooserTestSupport() {
    }

    /** The screen the last one started, set up from its intent. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row of the shop's goods (G001, G002, G003) at that place. */
    static void pickGoods(MarketingSearchV3Activity search, int row) throws InterruptedException {
        MarketingSearchV2Fragment goods = (MarketingSearchV2Fragment) search.fragments.get(0);
        await(() -> goods.getRecyclerAdapter() != null && goods.getRecyclerAdapter().getItemCount() == 3);
        goods.getRecyclerView().measure(0, 0);
        goods.getRecyclerView().layout(0, 0, 1000, 2000);
        goods.getRecyclerView().getLayoutManager().findViewByPosition(row).performClick();
    }
}
