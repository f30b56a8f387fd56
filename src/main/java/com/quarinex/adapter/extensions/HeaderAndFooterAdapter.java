/*
 * Places header views, then the wrapped adapter's rows, then footer views in one list, so a list
 * position p below headers.size() is a header and the wrapped row index is p - headers.size().
 * Each header and footer gets its own view type when it is added. onCreateViewHolder uses that
 * type to find the matching view. headers and headerTypes are kept parallel by index, and footers
 * and footerTypes the same way. The observer registered in the constructor shifts each change from
 * the wrapped adapter down by the number of headers.
 */
package com.quarinex.adapter.extensions;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and shows header views before its rows and footer views after them. The
 * wrapped adapter's changes reach the list at their shifted positions.
 */
public class HeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Types are the base plus the next value of addedViews, which headers and footers share; the
     * first header gets 100000, and a footer added after it gets 200001.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    public final RecyclerView.Adapter wrapperAdapter;
    public final List<View> headers = new ArrayList<>();
    public final List<View> footers = new ArrayList<>();
    /**
     * Each header's and footer's view type, given when it is added and kept while it stays, so
     * removing one leaves the others' types (and the holders made for them) as they were.
     */
    private final List<Integer> headerTypes = new ArrayList<>();
    private final List<Integer> footerTypes = new ArrayList<>();
    /**
     * Counts every header and footer ever added and is only ever increased, so a removal never
     * frees a type for reuse.
     */
    private int addedViews;

    public HeaderAndFooterAdapter(RecyclerView.Adapter adapter) {
        this.wrapperAdapter = adapter;
        // With two headers, an insert at wrapped position 0 is announced to the list at position
        // 2.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + headers.size(), toPosition + headers.size());
            }
        });
    }

    public RecyclerView.Adapter getWrapperAdapter() {
        return wrapperAdapter;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        headerTypes.add(TYPE_HEADER + addedViews++);
        // The new header is last in the header block, just before the first wrapped row.
        notifyItemInserted(headers.size() - 1);
    }

    public void removeHeaderAt(int index) {
        if (index >= 0 && index < headers.size()) {
            headers.remove(index);
            // Both lists drop the same index so they stay parallel; the rows after it move up by
            // one.
            headerTypes.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void addFooterView(View view) {
        footers.add(view);
        footerTypes.add(TYPE_FOOTER + addedViews++);
        // Computed after the add, so getItemCount() - 1 is the new footer's place at the very end.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView(View view) {
        // indexOf gives -1 for a view that was never added, and removeFooterAt's range check then
        // changes nothing.
        removeFooterAt(footers.indexOf(view));
    }

    public void removeFooterAt(int index) {
        if (index >= 0 && index < footers.size()) {
            footers.remove(index);
            footerTypes.remove(index);
            // A footer's list position comes after every header and every wrapped row.
            notifyItemRemoved(headers.size() + wrapperAdapter.getItemCount() + index);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + wrapperAdapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers and 5 wrapped rows, position 1 is a header, position 4 is wrapped row 2
        // and position 8 is footer 1.
        if (position < headers.size()) {
            return headerTypes.get(position);
        }
        int inner = position - headers.size();
        if (inner < wrapperAdapter.getItemCount()) {
            return wrapperAdapter.getItemViewType(inner);
        }
        return footerTypes.get(inner - wrapperAdapter.getItemCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type's index in its type list picks the view at the same index, which is used as
        // added and not inflated; any other type belongs to the wrapped adapter.
        if (footerTypes.contains(viewType)) {
            return new FixedViewHolder(footers.get(footerTypes.indexOf(viewType)));
        }
        if (headerTypes.contains(viewType)) {
            return new FixedViewHolder(headers.get(headerTypes.indexOf(viewType)));
        }
        return wrapperAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int inner = position - headers.size();
        // Header and footer holders have nothing to bind, and wrapped holders get their position
        // converted back to the wrapped adapter's index.
        if (!(holder instanceof FixedViewHolder) && inner >= 0 && inner < wrapperAdapter.getItemCount()) {
            wrapperAdapter.onBindViewHolder(holder, inner);
        }
    }

    /**
     * The holder of a header or footer: its view as it was added.
     */
    public static class FixedViewHolder extends RecyclerView.ViewHolder {
        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
