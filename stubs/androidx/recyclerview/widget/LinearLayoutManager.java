// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX, not served by Maven Central).
package androidx.recyclerview.widget;

import android.content.Context;

/** Items in one column (vertical) or one row (horizontal). */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    public void setSmoothScrollbarEnabled(boolean enabled) {
        // Every item is laid out, so the scrollbar is always exact; there is nothing to smooth.
    }

    @Override
    boolean vertical() {
        return orientation == VERTICAL;
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true);
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView != null) {
            recyclerView.scrollToPositionWithOffset(position, offset);
        }
    }
}
