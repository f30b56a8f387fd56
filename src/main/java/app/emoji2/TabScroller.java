package app.emoji2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll the tab list to display a tab
 */
public class TabScroller {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public TabScroller(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    /**
     * Scroll the tab list to display a tab item
     */
    public void scrollIntoViewIfHidden(int position) {

        int visibleFirst = layoutManager.findFirstVisibleItemPosition();
        int visibleLast = layoutManager.findLastVisibleItemPosition();

        // Scrolls only when the position lies outside the visible range. A partly visible edge
        // item counts as visible, so it causes no scroll.
        if ((position < visibleFirst) || position > visibleLast) {
            recyclerView.smoothScrollToPosition(position);
        }
    }
}
