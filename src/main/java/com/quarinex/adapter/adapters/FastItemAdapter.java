package com.quarinex.adapter.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.quarinex.adapter.holder.ViewHolder;

import java.util.List;

/**
 * An AbsFastAdapter whose rows all come from one layout; the subclass shows each item in convert.
 */
public abstract class FastItemAdapter<T> extends AbsFastAdapter<T> {

    public final int layoutRes;

    public FastItemAdapter(@LayoutRes int layoutRes, List<T> list) {
        super(list);
        this.layoutRes = layoutRes;
    }

    @Override
    public ViewHolder<T> createViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void addItems(List<T> items) {
        addAll(items);
    }

    /**
     * Replaces the item at a position; a position outside the list changes nothing.
     */
    public void setItem(int position, T item) {
        if (position >= 0 && position < dataList.size()) {
            dataList.set(position, item);
            notifyItemChanged(position);
        }
    }
}
