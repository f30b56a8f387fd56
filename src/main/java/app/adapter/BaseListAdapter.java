/*
 * Holds a list of items for a custom list view and hands out item views through the abstract
 * getView, which subclasses implement. The list is stored by reference in data; setData replaces
 * it and, unless told otherwise, calls notifyDataSetChanged, which only forwards to the one
 * registered OnDataChangedListener. Counts and item lookups treat a null list as empty.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> {

    public Context context;
    public int itemLayoutId;
    public ArrayList<T> data;
    public OnDataChangedListener listener;

    /**
     * Leaves itemLayoutId at 0 and data null, so getCount returns 0 until setData is called.
     */
    public BaseListAdapter(Context context) {
        this(context, 0, null);
    }

    public BaseListAdapter(Context context, int itemLayoutId) {
        this(context, itemLayoutId, null);
    }

    public BaseListAdapter(Context context, int itemLayoutId, ArrayList<T> data) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.data = data;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return getDataSize();
    }

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        setData(data, true);
    }

    /**
     * Passing refreshUI as false lets a caller swap the list without a redraw and notify later.
     */
    public void setData(ArrayList<T> data, boolean refreshUI) {
        this.data = data;
        if (refreshUI) {
            notifyDataSetChanged();
        }
    }

    public int getDataSize() {
        return null == data ? 0 : data.size();
    }

    public T getItem(int position) {
        // A null list yields null; otherwise an out-of-range position throws from ArrayList.get.
        return null == data ? null : data.get(position);
    }

    /**
     * 获取item布局id
     */
    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public abstract View getView(int position, View convertView,
            ViewGroup parent, boolean scrolling);

    public void notifyDataSetChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    public void onItemViewCreated(View view, ViewGroup parent) {
        // empty
    }

    public interface OnDataChangedListener {

        void onChanged();
    }

}
