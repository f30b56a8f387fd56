/*
 * Base BaseAdapter backed by one ArrayList of rows, with positions doubling as item ids;
 * subclasses supply getView. Mutators skip null input. Only removeItem calls notifyDataSetChanged,
 * so after any other change callers refresh the view themselves.
 */
package app.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	public List<T> dataList;

	public BaseListAdapter() {
		dataList = new ArrayList<T>();
	}

	public void addAll(List<T> list) {
		if (list == null) {
			return;
		}
		dataList.addAll(list);
	}

	public void insertItem(int position, T t) {
		if (t == null) {
			return;
		}
		// position must lie between 0 and the current size, or List.add throws
		// IndexOutOfBoundsException.
		dataList.add(position, t);
	}

	public void addItem(T t) {
		if (t == null) {
			return;
		}
		dataList.add(t);
	}

	public void clear2() {
		dataList.clear();
	}

	public void removeItem(T t) {
		if (dataList != null) {
			dataList.remove(t);
		}
		// Notifies even when the item was absent and nothing changed.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	/**
	 * Returns the live list; edits made through it change the adapter without a refresh.
	 */
	public List<T> getDataList() {
		return dataList;
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEmpty() {
		return dataList == null || dataList.isEmpty();
	}

	/**
	 * Keeps the same list instance and copies the new elements into it. A null list leaves the old
	 * rows in place.
	 */
	public void setDataList(List<T> list) {
		if (list == null) {
			return;
		}
		this.dataList.clear();
		this.dataList.addAll(list);
	}

}
