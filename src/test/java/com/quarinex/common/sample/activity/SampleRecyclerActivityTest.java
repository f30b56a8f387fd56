/*
 * Drives the sample list screen with its buttons and search box and reads back what the
 * RecyclerView shows. The rows sit in a FastItemAdapter wrapped by a header and footer adapter,
 * and shown collects the first text of each visible row, so the order of headers, rows and footers
 * can be compared.
 */
package com.quarinex.common.sample.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldenia.component.R;
import com.quarinex.adapter.adapters.FastItemAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/**
 * The sample list: its buttons add rows, headers and footers through the fast adapter and its
 * wrapper, and the search box narrows the rows to those starting with what is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleRecyclerActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class, before any activity is built.
        Backend.start();
    }

    @Test
    public void buttonsFillTheListAndTheSearchFiltersIt() {
        SampleRecyclerActivity activity = Robolectric.buildActivity(SampleRecyclerActivity.class).setup().get();
        // The buttons take one click a frame (a debounce), so the looper runs between them.
        for (int id : new int[]{R.id.add_all, R.id.add_one, R.id.add_header}) {
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
        // The header, the row added on top, then the five rows.
        assertEquals(7, activity.rvContent.getAdapter().getItemCount());
        assertEquals("Header : 1", shown(activity.rvContent).get(0));
        assertEquals("添加Item0", shown(activity.rvContent).get(1));

        ((EditText) activity.findViewById(R.id.edt_search)).setText("添加多个");
        ShadowLooper.idleMainLooper();
        // Six items remain: the header and the five rows added together, which start with the
        // typed text; the single row added on top does not.
        assertEquals(6, activity.rvContent.getAdapter().getItemCount());
        assertEquals("添加多个Item，下标：0", shown(activity.rvContent).get(1));
    }

    @Test
    public void aRowMovedInTheListMovesOnScreen() {
        SampleRecyclerActivity activity = Robolectric.buildActivity(SampleRecyclerActivity.class).setup().get();
        for (int id : new int[]{R.id.add_all, R.id.add_header}) {
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
        // The wrapped adapter holds only the data rows, so its indexes start at the first row, not
        // at the header.
        FastItemAdapter<String> rows = (FastItemAdapter<String>) activity.headerFooterAdapter.getWrapperAdapter();
        // Moving row 0 to index 2 leaves the rows as 1, 2, 0, 3, 4, so after the header, screen
        // position 1 shows row 1 and position 3 shows row 0.
        rows.dataList.add(2, rows.dataList.remove(0));
        rows.notifyItemMoved(0, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("添加多个Item，下标：1", shown(activity.rvContent).get(1));
        assertEquals("添加多个Item，下标：0", shown(activity.rvContent).get(3));
    }

    @Test
    public void afterTheFirstOfTwoHeadersAndFootersGoesNewOnesShowUp() {
        SampleRecyclerActivity activity = Robolectric.buildActivity(SampleRecyclerActivity.class).setup().get();
        // Two headers and two footers are added, one of each is removed, then one of each is added
        // again; the expected list has headers before footers, with the new ones after the ones
        // that remain.
        for (int id : new int[]{R.id.add_header, R.id.add_header, R.id.add_footer, R.id.add_footer,
                R.id.remove_header, R.id.remove_footer, R.id.add_header, R.id.add_footer}) {
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("Header : 1", "Header : 4", "Footer : 3", "Footer : 5"),
                shown(activity.rvContent));
    }

    /** The first text of each row the list shows. */
    private static List<String> shown(RecyclerView list) {
        // Only attached children count, so this sees just the rows laid out on screen.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(firstText(list.getChildAt(i)));
        }
        return texts;
    }

    /**
     * Depth-first search for the first TextView; it returns null when the view holds none, and
     * shown then records null for that row.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
