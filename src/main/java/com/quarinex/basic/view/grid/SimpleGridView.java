/*
 * Rebuilds its rows from the adapter whenever the adapter is set, the adapter notifies a change,
 * or numColumns changes. Each item's view is made fresh and placed in horizontal rows of
 * numColumns equal-weight cells, so nothing is recycled. getCell finds a cell again through the
 * same row and column arithmetic. A tap on a cell hands the listener the adapter, the cell and its
 * position.
 */
package com.quarinex.basic.view.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A grid that does not scroll: the adapter's items are laid out in rows of numColumns cells, so
 * the grid can sit inside a row of a list.
 */
public class SimpleGridView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(Object adapter, View view, int position);
    }

    /**
     * Must be above zero, because getCell and layoutCells divide by it.
     */
    public int numColumns = 4;
    public BaseAdapter adapter;
    public OnItemClickListener onItemClickListener;

    /**
     * Registered only on the current adapter; setAdapter moves it, so an old adapter's changes no
     * longer rebuild this grid.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutCells();
        }
    };

    public SimpleGridView(Context context) {
        this(context, null);
    }

    public SimpleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        layoutCells();
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        layoutCells();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The cell of the adapter's item at position, or null.
     */
    public View getCell(int position) {
        // Example: with 4 columns, position 6 is row 1, column 2; a position past the last item
        // finds no row or no cell and returns null.
        int row = position / numColumns;
        if (row >= getChildCount()) {
            return null;
        }
        LinearLayout rowLayout = (LinearLayout) getChildAt(row);
        int column = position % numColumns;
        return column < rowLayout.getChildCount() ? rowLayout.getChildAt(column) : null;
    }

    private void layoutCells() {
        // Each pass starts from nothing, so the views from earlier passes are dropped.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i % numColumns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                // A weight sum of numColumns with weight 1 per cell keeps cells equal even in a
                // short last row: 10 items in 4 columns give rows of 4, 4 and 2, and the last two
                // cells are each a quarter wide.
                row.setWeightSum(numColumns);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int position = i;
            // convertView is always null, so the adapter makes a new view for each item.
            final View cell = adapter.getView(i, null, row);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so a listener set after the layout still
                    // gets taps.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(adapter, cell, position);
                    }
                }
            });
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
