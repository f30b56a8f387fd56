/*
 * Holds the items in its own list and keeps, for subclasses, the Context in both context and
 * mContext plus an inflater made from it. setData and clear each end with a full refresh. getData
 * returns the live list, and edits made through it are not notified. Subclasses make and bind the
 * holders.
 */
package com.quarinex.component.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list; subclasses make and fill the rows.
 */
public abstract class KWBaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public Context mContext;
    public LayoutInflater layoutInflater;
    public List<T> dataList = new ArrayList<>();

    public KWBaseRecyclerAdapter(Context context) {
        this.context = context;
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Shows the given items in place of the current ones.
     */
    public void setData(List<T> data) {
        // Copies rather than keeping the caller's list, so later edits to that list do not reach
        // the adapter. A null list just empties it.
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return dataList;
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return dataList.size();
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
