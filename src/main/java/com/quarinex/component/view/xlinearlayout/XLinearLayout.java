package com.quarinex.component.view.xlinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.adapter.BaseListAdapter;

/**
 * A LinearLayout that shows every row of a {@link BaseListAdapter} at once (no scrolling, no
 * recycling): the rows are built again whenever the adapter's data changes. With an item click
 * listener set, a tap on a row is reported with its item and position.
 */
public class XLinearLayout extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClicked(View container, Object item, int position);
    }

    public BaseListAdapter adapter;
    public OnItemClickListener onItemClickListener;

    public XLinearLayout(Context context) {
        super(context);
    }

    public XLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(BaseListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.setOnDataChangedListener(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(new BaseListAdapter.OnDataChangedListener() {
                @Override
                public void onChanged() {
                    buildRows();
                }
            });
        }
        buildRows();
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        buildRows();
    }

    /**
     * Rows whose adapter names an item layout start from that layout; the adapter fills them.
     */
    private void buildRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View convertView = null;
            if (adapter.getItemLayoutId() > 0) {
                convertView = LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutId(), this, false);
                adapter.onItemViewCreated(convertView, this);
            }
            View row = adapter.getView(i, convertView, this, false);
            if (row == null) {
                continue;
            }
            if (onItemClickListener != null) {
                final int position = i;
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClicked(v, adapter.getItem(position), position);
                    }
                });
            }
            addView(row);
        }
    }
}
