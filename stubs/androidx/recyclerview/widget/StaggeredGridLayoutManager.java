// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (AndroidX, not served by
// Maven Central). Items fill the spans row by row.
package androidx.recyclerview.widget;

import java.util.Arrays;
import java.util.List;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int spanCount;
    private final int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = Math.max(1, spanCount);
        this.orientation = orientation;
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    boolean vertical() {
        return orientation == VERTICAL;
    }

    @Override
    int spanCount() {
        return spanCount;
    }

    public int[] findFirstVisibleItemPositions(int[] into) {
        return perSpan(into, true);
    }

    public int[] findLastVisibleItemPositions(int[] into) {
        return perSpan(into, false);
    }

    /** For each span, the first (or last) item in it that is at least partly shown; -1 if none. */
    private int[] perSpan(int[] into, boolean first) {
        // A missing or too-short array is replaced by a new one in this stub. AndroidX also makes
        // a new array for null, but it throws IllegalArgumentException when the array is shorter
        // than the span count.
        if (into == null || into.length < spanCount) {
            into = new int[spanCount];
        }
        Arrays.fill(into, RecyclerView.NO_POSITION);
        if (recyclerView == null) {
            return into;
        }
        List<RecyclerView.ViewHolder> holders = recyclerView.holders;
        int size = recyclerView.mainSize();
        for (RecyclerView.ViewHolder h : holders) {
            int start = vertical() ? h.itemView.getTop() : h.itemView.getLeft();
            int end = vertical() ? h.itemView.getBottom() : h.itemView.getRight();
            if (end > 0 && start < size && h.span < spanCount
                    && (!first || into[h.span] == RecyclerView.NO_POSITION)) {
                into[h.span] = h.position;
            }
        }
        return into;
    }
}
