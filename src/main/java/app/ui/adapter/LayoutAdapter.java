/*
 * Adapter for a single row layout: each row inflates layoutId once and is then recycled, and
 * subclasses fill it in convert. Rows live in the inherited list, which the constructors and
 * setList fill by copying.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class LayoutAdapter<T> extends BaseListAdapter<T> {

	public Context context;
	public int layoutId;
	public LayoutInflater inflater;

	public LayoutAdapter(Context context, int layoutId) {
		this(context, layoutId, null);
	}

	public LayoutAdapter(Context context, int layoutId, List<T> list) {
		this.context = context;
		this.layoutId = layoutId;
		this.inflater = LayoutInflater.from(context);
		// Elements are copied into the inherited list, so later changes to the caller's list do
		// not reach the adapter. A null list gives an empty adapter.
		this.addAll(list == null ? new ArrayList<T>() : list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflated with no parent, so layout params on the layout's root element are not
			// applied. Recycled views skip inflation and go straight to convert.
			view = inflater.inflate(this.layoutId, null, false);
		}
		final T item = getItem(position);
		convert(parent, view, item, position);
		return view;
	}

	/**
	 * Unlike setDataList, a null list here still clears the rows. Neither method notifies the
	 * view.
	 */
	public void setList(List<T> list) {
		this.getDataList().clear();
		this.addAll(list);
	}

	public abstract void convert(ViewGroup parent, View carrier, T data, int position);

}
