/*
 * The RecyclerView callbacks pass straight to abstract twins that take their arguments in swapped
 * order, which subclasses implement. Each bind clears the holder's own click listener before the
 * subclass binds. A per-row listener therefore lasts only when it is set again during that bind.
 * getItems returns the live list, and edits made through it are not notified.
 */
package com.quarinex.component.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: subclasses make and bind their holders by position;
 * a row click goes to the holder's own listener when it set one, else to the adapter's.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    /**
     * Owned by the adapter and only ever appended to or cleared, never replaced.
     */
    private final List<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private OnItemClickListener itemClickListener;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    public abstract ViewHolder onCreateViewHolder(int viewType, ViewGroup parent);

    public abstract void onBindViewHolder(int position, ViewHolder holder);

    public int onGetItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(viewType, parent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are recycled, so without this reset a listener set for an earlier row would
        // still catch clicks on this one.
        holder.itemClickListener = null;
        onBindViewHolder(position, holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound.
                if (holder.itemClickListener != null) {
                    holder.itemClickListener.onItemClick(v, position);
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return onGetItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    /** The item at position, or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void addItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        // A null list adds nothing, but the full refresh still runs.
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
