package com.quarinex.adapter.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsFastAdapter;
import com.daldenia.component.R;

import holder.ItemActionHolder;

/**
 * Holder of an AbsFastAdapter row: binding an item hands it to the adapter's convert, and the
 * row's views are looked up once by id and cached.
 */
public class ViewHolder<T> extends RecyclerView.ViewHolder implements ItemActionHolder {

    public final SparseArray<View> views = new SparseArray<>();
    public T item;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (V) view;
    }

    public ViewHolder<T> setText(int id, CharSequence text) {
        TextView view = getView(id);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public T getItem() {
        return item;
    }

    /**
     * The adapter the row belongs to is kept in the row view's tag.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void bindItem(Object item) {
        this.item = (T) item;
        Object adapter = itemView.getTag(R.id.fastadapter_item_adapter);
        if (adapter instanceof AbsFastAdapter) {
            ((AbsFastAdapter<T>) adapter).convert(this, (T) item);
        }
    }

    @Override
    public void onRecycled(Object item) {
        this.item = null;
    }

    @Override
    public boolean onFailedToRecycle(Object item) {
        return false;
    }

    @Override
    public void onAttached(Object item) {
    }

    @Override
    public void onDetached(Object item) {
    }
}
