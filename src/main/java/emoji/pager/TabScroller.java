/*
 * Scrolls a RecyclerView to a position only when that position lies outside the range its
 * LinearLayoutManager reports as visible.
 */
package emoji.pager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TabScroller {

    public RecyclerView tabRecycler;
    public LinearLayoutManager layoutManager;

    public TabScroller(RecyclerView tabRecycler, LinearLayoutManager layoutManager) {
        this.tabRecycler = tabRecycler;
        this.layoutManager = layoutManager;
    }

    public void ensureVisible(int index) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Partly visible items count as visible, because the find-visible-position methods include
        // them; only items wholly off screen start a smooth scroll.
        if (index >= firstVisibleItemPosition && index <= lastVisibleItemPosition) {
            return;
        } else {
            tabRecycler.smoothScrollToPosition(index);
        }

    }

}
