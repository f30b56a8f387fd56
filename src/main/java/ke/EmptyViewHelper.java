/*
 * When constructed, adds a centred, full-size text view to the given BBSRecyclerView, hidden at
 * first. It then shows or hides that view each time the list reports through showEmpty whether it
 * is empty.
 */
package ke;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarinex.common.view.bbsview.BBSRecyclerView;

/**
 * Shows "暂无数据" over a BBSRecyclerView while its list is empty.
 */
public class EmptyViewHelper implements BBSRecyclerView.EmptyHandler {

    public final TextView emptyView;

    public EmptyViewHelper(BBSRecyclerView recyclerView) {
        emptyView = new TextView(recyclerView.getContext());
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        // Added as a child of the recycler view with match-parent FrameLayout params. It starts
        // GONE, so nothing shows before the first showEmpty(true).
        recyclerView.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showEmpty(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
