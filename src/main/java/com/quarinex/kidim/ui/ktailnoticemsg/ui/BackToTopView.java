/*
 * A back-to-top button that starts hidden. attachRecyclerView adds a scroll listener that shows
 * the button while the first visible row is past a threshold. A tap jumps the list to row 0 and
 * hides the button again.
 */
package com.quarinex.kidim.ui.ktailnoticemsg.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A button over a list that shows once the first visible row is past a given position and takes
 * the list back to its top when tapped.
 */
public class BackToTopView extends ImageView {

    public BackToTopView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public BackToTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void attachRecyclerView(final RecyclerView recyclerView, final int showAfterPosition) {
        // A null list leaves the button hidden and without a click action.
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager manager = rv.getLayoutManager();
                // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are
                // checked; with any other manager the visibility does not change.
                if (manager instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    // The test is strictly greater. With showAfterPosition 5, the button appears
                    // once row 6 is the first visible row and hides again at row 5.
                    setVisibility(first > showAfterPosition ? VISIBLE : GONE);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                setVisibility(GONE);
            }
        });
    }
}
