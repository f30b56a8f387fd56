/*
 * A single pass-through: the last visible position comes from ListPositionHelper unchanged.
 */
package app.screenshot;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ListPositionHelper;

/**
 * Positions in a RecyclerView's layout.
 */
public class LayoutPositions {

    public static int getLastVisiblePosition(RecyclerView recyclerView) {
        return ListPositionHelper.findLastVisiblePosition(recyclerView);
    }
}
