package com.quarinex.component.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView holder that looks the row's views up by id once and keeps them (m(id)).
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public final Context mContext;
    public final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    public static RecyclerViewHolder create(Context context, View itemView) {
        return new RecyclerViewHolder(context, itemView);
    }

    /**
     * The row's view with the given id, or null when the row has none.
     */
    public View m(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return view;
    }

    public View getRootView() {
        return itemView;
    }
}
