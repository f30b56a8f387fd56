/*
 * Shows one level of categories in a ListView inside an AlertDialog. A tap stores that category in
 * chosen and posts a CategoryEvent. The dialog listens on the event bus for a CategoryListEvent,
 * which replaces the list and adapter contents with the next level. "确定" posts chosen as a
 * CategoryFilterEvent and "全部品类" posts null; both dismiss.
 */
package com.quarinex.decoration.editer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.quarinex.decoration.editer.model.ProductCategoryInfo;

import app.event.EventBusHelper;

import java.util.ArrayList;

import selection.CategoryEvent;
import selection.CategoryListEvent;
import selection.CategoryFilterEvent;

/**
 * Picks a platform category level by level: a tap marks the category and asks for its children
 * (CategoryEvent), which arrive as CategoryListEvent and replace the list; "确定" applies the
 * marked category (CategoryFilterEvent), "全部品类" clears the filter.
 */
public class SelectCategoryDialog extends DialogFragment {

    public ArrayList<ProductCategoryInfo> categoryList = new ArrayList<>();
    public ProductCategoryInfo chosen;
    public ArrayAdapter<String> adapter;

    public static SelectCategoryDialog newInstance(ArrayList<ProductCategoryInfo> list) {
        SelectCategoryDialog dialog = new SelectCategoryDialog();
        Bundle args = new Bundle();
        args.putSerializable("list", list);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().getSerializable("list") != null) {
            categoryList = (ArrayList<ProductCategoryInfo>) getArguments().getSerializable("list");
        }
        // Registered here and unregistered in onDestroy; onEventMainThread only receives events in
        // between.
        EventBusHelper.register(this);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names());
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // chosen keeps the last tapped category, even after the list moves on to that
            // category's children.
            chosen = categoryList.get(position);
            EventBusHelper.post(new CategoryEvent(chosen));
        });
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择品类")
                .setView(listView)
                .setPositiveButton("确定", (d, which) -> {
                    // If no row was tapped, chosen is null and this posts the same event as
                    // "全部品类".
                    EventBusHelper.post(new CategoryFilterEvent(chosen));
                    dismiss();
                })
                .setNeutralButton("全部品类", (d, which) -> {
                    EventBusHelper.post(new CategoryFilterEvent(null));
                    dismiss();
                })
                .create();
    }

    public void onEventMainThread(CategoryListEvent event) {
        // Events that come before onCreateDialog has built the adapter, or that have no list, are
        // ignored.
        if (event == null || event.getLastList() == null || adapter == null) {
            return;
        }
        // Replacing categoryList keeps list positions matching the rows shown, so the next tap
        // picks from the new level.
        categoryList = event.getLastList();
        adapter.clear();
        adapter.addAll(names());
        adapter.notifyDataSetChanged();
    }

    /**
     * Names come out in categoryList order, which the click handler relies on to map positions.
     */
    private ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<>();
        for (ProductCategoryInfo info : categoryList) {
            names.add(info.getName());
        }
        return names;
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
