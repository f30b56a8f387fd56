package com.quarinex.adapter.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import adapter.ListAdapter;
import listadapter.DataListAdapter;

/**
 * A RecyclerView adapter over a list of items. Subclasses create and bind the holders; the list
 * is replaced by the paging presenters on refresh and extended on load-more.
 */
public abstract class AbsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ListAdapter<T>, DataListAdapter<T> {

    public final List<T> dataList = new ArrayList<>();

    public AbsAdapter() {
    }

    public AbsAdapter(List<T> list) {
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * The item at a position, or null when the position is outside the list.
     */
    public T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void setNewList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = dataList.size();
        dataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addAll(Collection<T> items) {
        addAll(new ArrayList<>(items));
    }

    public void add(T item) {
        dataList.add(item);
        notifyItemInserted(dataList.size() - 1);
    }

    public void add(int position, T item) {
        dataList.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void remove(T item) {
        remove(dataList.indexOf(item));
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
