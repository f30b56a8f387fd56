package com.quarinex.adapter.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.holder.ViewHolder;
import com.daldenia.component.R;

import java.util.List;

import adapter.callbacks.FastItemHolderCallbacks;
import adapter.callbacks.ItemClickListener;
import adapter.callbacks.ItemHolderCallbacks;
import adapter.callbacks.ItemLongClickListener;
import app.filter.ModelFilter;

/**
 * An AbsAdapter whose rows are ViewHolders: each row view carries its adapter in a tag, the
 * RecyclerView hooks go through {@link FastItemHolderCallbacks}, and binding a row calls
 * {@link #convert}. Rows report clicks and long clicks to the listeners, and a ModelFilter can
 * narrow the list.
 */
public abstract class AbsFastAdapter<T> extends AbsAdapter<T> {

    public ItemHolderCallbacks holderCallbacks = new FastItemHolderCallbacks<T>();
    // Rows placed ahead of this adapter's rows by an adapter that wraps it.
    private int positionOffset;
    public ItemClickListener<T> onItemClickListener;
    public ItemLongClickListener<T> onItemLongClickListener;
    public ModelFilter<T> modelFilter;

    public AbsFastAdapter() {
    }

    public AbsFastAdapter(List<T> list) {
        super(list);
    }

    /**
     * Makes the holder of a row of the given type.
     */
    public abstract ViewHolder<T> createViewHolder(ViewGroup parent, int viewType);

    /**
     * Shows an item in its row.
     */
    public abstract void convert(ViewHolder<T> holder, T item);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder<T> holder = createViewHolder(parent, viewType);
        holder.itemView.setTag(R.id.fastadapter_item_adapter, this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = toItemPosition(holder.getAdapterPosition());
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, AbsFastAdapter.this, getItem(position), position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = toItemPosition(holder.getAdapterPosition());
                return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onLongClick(v, AbsFastAdapter.this, getItem(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The recycle hooks clear the adapter tag; it is set again so the row binds.
        holder.itemView.setTag(R.id.fastadapter_item_adapter, this);
        int outerPosition = holder.getAdapterPosition();
        if (outerPosition != RecyclerView.NO_POSITION) {
            positionOffset = outerPosition - position;
        }
        holderCallbacks.onBindViewHolder(holder, position);
    }

    private int toItemPosition(int outerPosition) {
        return outerPosition == RecyclerView.NO_POSITION ? outerPosition : outerPosition - positionOffset;
    }

    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        holderCallbacks.onViewAttached(holder, holder.getAdapterPosition());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        holderCallbacks.onViewDetached(holder, holder.getAdapterPosition());
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        holderCallbacks.onViewRecycled(holder, holder.getAdapterPosition());
    }

    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return holderCallbacks.onFailedToRecycleView(holder, holder.getAdapterPosition());
    }

    public AbsFastAdapter<T> setOnItemClickListener(ItemClickListener<T> listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public AbsFastAdapter<T> setOnItemLongClickListener(ItemLongClickListener<T> listener) {
        this.onItemLongClickListener = listener;
        return this;
    }

    public AbsFastAdapter<T> setModelFilter(ModelFilter<T> filter) {
        this.modelFilter = filter;
        return this;
    }

    /**
     * Filters the rows through the ModelFilter set on this adapter; without one nothing happens.
     */
    public void filter(CharSequence constraint) {
        if (modelFilter != null) {
            modelFilter.filter(constraint);
        }
    }
}
