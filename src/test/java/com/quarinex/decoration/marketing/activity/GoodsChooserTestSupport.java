package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Follows the goods choosers from screen to screen: the screen one started, and a pick on the
 * search screen's goods or services page.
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

    /** Taps the row of the shop's goods, once the service types have loaded the pages (G001, G002, G003) at that place. */
    static void pickGoods(MarketingSearchV3Activity search, int row) throws InterruptedException {
        await(() -> !search.fragments.isEmpty());
        pick((MarketingSearchV2Fragment) search.fragments.get(0), 3, row);
    }

    /** Taps the shop's one service (F001 洗剪吹) on the 到店服务 page. */
    static void pickService(MarketingSearchV3Activity search) throws InterruptedException {
        await(() -> search.fragments.size() > 1);
        pick((QuerySalableMarketingListFragment) search.fragments.get(1), 1, 0);
    }

    private static void pick(BaseRecyclerRefreshFragment<?, ?, ?> page, int rows, int row) throws InterruptedException {
        await(() -> page.getRecyclerAdapter() != null && page.getRecyclerAdapter().getItemCount() == rows);
        page.getRecyclerView().measure(0, 0);
        page.getRecyclerView().layout(0, 0, 1000, 2000);
        page.getRecyclerView().getLayoutManager().findViewByPosition(row).performClick();
    }
}
