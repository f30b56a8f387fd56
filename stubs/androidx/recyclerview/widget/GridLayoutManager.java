// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX, not served by Maven Central).
package androidx.recyclerview.widget;

import android.content.Context;

/** Items in rows of spanCount cells (columns when horizontal); an item may take several spans. */
public class GridLayoutManager extends LinearLayoutManager {

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);

        /** The first span the item takes in its row, rows filling from the first item. */
        public int getSpanIndex(int position, int spanCount) {
            int index = 0;
            for (int i = 0; i < position; i++) {
                int size = getSpanSize(i);
                if (index + size > spanCount) {
                    index = 0;
                }
                index += size;
                if (index >= spanCount) {
                    index = 0;
                }
            }
            return index + getSpanSize(position) > spanCount ? 0 : index;
        }
    }

    private int spanCount;
    private SpanSizeLookup spanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.spanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    @Override
    int spanCount() {
        return spanCount;
    }

    @Override
    int spanSize(int position) {
        return spanSizeLookup.getSpanSize(position);
    }
}
