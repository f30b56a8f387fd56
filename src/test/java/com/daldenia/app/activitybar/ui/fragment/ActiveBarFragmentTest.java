/*
 * Drives the activity template list fragment against the in-process Backend. It waits for the type
 * list and two templates to load, then clicks a type in recyclerView1 to filter the templates. It
 * clicks the first type to reset the filter, then clicks a template row and checks that the row's
 * use count rises in the adapter and in the backend's activityTemplates table.
 */
package com.daldenia.app.activitybar.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daldenia.app.activitybar.model.ActiveListInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActiveBarFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Pumps the main looper up to 2000 times with 10 ms sleeps, about 20 seconds, until the
     * condition holds, then idles once more so work posted by the last step also runs. It returns
     * on timeout without failing, which leaves the following assertions to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView creates no view holders until it is measured and laid out. A measure spec of 0
     * is UNSPECIFIED, and the 1080 by 1920 bounds leave room for the rows that
     * findViewHolderForAdapterPosition must find.
     */
    private static void layout(androidx.recyclerview.widget.RecyclerView view) {
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void choosingATypeFiltersTheTemplatesAndUsingOneCountsIt() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActiveBarFragment fragment = new ActiveBarFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> fragment.typeList != null && fragment.getRecyclerAdapter().getItemCount() == 2);

        // "全部" first, selected; the filters then ask for everything.
        assertEquals("全部", fragment.typeList.get(0).getName());
        assertEquals("", fragment.getType());
        assertEquals(2, fragment.getRecyclerAdapter().getItemCount());

        layout(fragment.recyclerView1);
        // Position 2 of the type list is the bargain type, while position 0 is the 全部 entry.
        fragment.recyclerView1.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("bargain", fragment.getType());
        // Filtering reloads the templates asynchronously, so the count is awaited; with bargain
        // chosen, only template A2 remains.
        await(() -> fragment.getRecyclerAdapter().getItemCount() == 1);
        ActiveBarFragment.ActiveListAdapter list = (ActiveBarFragment.ActiveListAdapter) fragment.getRecyclerAdapter();
        assertEquals("A2", ((ActiveListInfo) list.getItem(0)).getUuid());

        // Choosing "全部" again drops the other choices.
        fragment.recyclerView1.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("", fragment.getType());
        await(() -> fragment.getRecyclerAdapter().getItemCount() == 2);

        layout(fragment.getRecyclerView());
        // The template list needs its own layout pass. Row 0 is template A1, shown with its
        // current use count of 12.
        ActiveBarFragment.ActiveItemHolder row = (ActiveBarFragment.ActiveItemHolder) fragment.getRecyclerView()
                .findViewHolderForAdapterPosition(0);
        assertEquals("12次使用", row.numberView.getText().toString());
        row.itemView.performClick();
        // A click on the row counts a use. The adapter item goes from 12 to 13, and the same count
        // is stored on A1's backend row.
        await(() -> ((ActiveListInfo) list.getItem(0)).getCopy_num() == 13);
        assertEquals(13, Backend.find("activityTemplates", r -> "A1".equals(r.getString("uuid"))).getIntValue("copy_num"));
    }
}
