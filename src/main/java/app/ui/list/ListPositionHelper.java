/*
 * Static and instance helpers that find which positions are on screen in RecyclerView and ListView
 * lists. They also return the view for a ListView position.
 */
package app.ui.list;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ListPositionHelper {

    /**
     * For staggered grids, each span reports its own last visible item, and the result is the
     * largest of these. An unknown layout manager yields the last adapter index, which is -1 when
     * the list is empty.
     */
    public static int findLastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            //获取最后一个可见项的位置
            return linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            //获取最后一个可见项的位置
            return gridLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            //get span count
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            // The array must hold one slot per span for findLastVisibleItemPositions to fill.
            int[] lastPositions = new int[spanCount];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            //因为每一个span都有一个子项，所以我们需要在其中找到最大的那个值
            return maxPosition(lastPositions);
        } else {
            return layoutManager.getItemCount() - 1;
        }
    }

    /**
     * For example, [7, 9, 8] gives 9. An empty array gives Integer.MIN_VALUE.
     */
    public static int maxPosition(int[] lastPositions) {
        int maxPosition = Integer.MIN_VALUE;
        for (int pos : lastPositions
                ) {
            maxPosition = Math.max(maxPosition, pos);
        }
        return maxPosition;
    }

    /**
     * Returns the on-screen child when the position is visible. Otherwise it builds a new view
     * from the adapter with no convertView, and that view is not attached to the list.
     */
    public static View getListItemView(int position, ListView mListView) {
        final int firstListItemPosition = mListView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition
                + mListView.getChildCount() - 1;

        if (position < firstListItemPosition || position > lastListItemPosition) {
            return mListView.getAdapter().getView(position, null, mListView);
        } else {
            // For example, if first is 10 and there are five children, the visible range is 10 to
            // 14, and position 12 maps to child index 2.
            final int childIndex = position - firstListItemPosition;
            return mListView.getChildAt(childIndex);
        }
    }


    /**
     * An instance method, unlike findLastVisiblePosition, so a ListPositionHelper is needed to
     * call it. Staggered grids return the smallest span start, and other managers return 0.
     */
    public int findFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            //获取第一个可见项的位置
            return linearLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            //获取第一个可见项的位置
            return gridLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            //get span count
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            int[] firstPositions = new int[spanCount];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
            //因为每一个span都有一个子项，所以我们需要在其中找到最小的那个值
            return minPosition(firstPositions);
        } else {
            return 0;
        }
    }

    /**
     * For example, [4, 2, 3] gives 2. An empty array gives Integer.MAX_VALUE.
     */
    public int minPosition(int[] firstPositions) {
        int minPosition = Integer.MAX_VALUE;
        for (int pos : firstPositions
                ) {
            minPosition = Math.min(minPosition, pos);
        }
        return minPosition;
    }
}
