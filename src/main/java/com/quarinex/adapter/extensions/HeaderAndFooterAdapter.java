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

    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    public final RecyclerView.Adapter wrapperAdapter;
    public final List<View> headers = new ArrayList<>();
    public final List<View> footers = new ArrayList<>();

    public HeaderAndFooterAdapter(RecyclerView.Adapter adapter) {
        this.wrapperAdapter = adapter;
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
        notifyItemInserted(headers.size() - 1);
    }

    public void removeHeaderAt(int index) {
        if (index >= 0 && index < headers.size()) {
            headers.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView(View view) {
        removeFooterAt(footers.indexOf(view));
    }

    public void removeFooterAt(int index) {
        if (index >= 0 && index < footers.size()) {
            footers.remove(index);
            notifyItemRemoved(headers.size() + wrapperAdapter.getItemCount() + index);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + wrapperAdapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        int inner = position - headers.size();
        if (inner < wrapperAdapter.getItemCount()) {
            return wrapperAdapter.getItemViewType(inner);
        }
        return TYPE_FOOTER + inner - wrapperAdapter.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER && viewType - TYPE_FOOTER < footers.size()) {
            return new FixedViewHolder(footers.get(viewType - TYPE_FOOTER));
        }
        if (viewType >= TYPE_HEADER && viewType - TYPE_HEADER < headers.size()) {
            return new FixedViewHolder(headers.get(viewType - TYPE_HEADER));
        }
        return wrapperAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int inner = position - headers.size();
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
