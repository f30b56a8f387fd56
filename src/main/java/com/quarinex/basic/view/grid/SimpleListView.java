/*
 * Works like the grid but in one column: each adapter change removes all rows and asks the adapter
 * for a fresh view per item, with no recycling. A tap on a row hands the listener the adapter's
 * item at that index, the row view and the index.
 */
package com.quarinex.basic.view.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A list that does not scroll: every row of its adapter is laid out in a vertical column, so it
 * can sit inside a row of another list.
 */
public class SimpleListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(Object item, View view, int index);
    }

    public BaseAdapter adapter;
    public OnItemClickListener onItemClickListener;

    /**
     * Kept only on the current adapter; setAdapter unregisters it from the previous one.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutRows();
        }
    };

    public SimpleListView(Context context) {
        this(context, null);
    }

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        layoutRows();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void layoutRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            final View row = adapter.getView(i, null, this);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The item is fetched from the adapter field at tap time, not stored when
                        // the row was built.
                        onItemClickListener.onItemClick(adapter.getItem(index), row, index);
                    }
                }
            });
            addView(row);
        }
    }
}
