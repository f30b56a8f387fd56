/*
 * Shows daily tools in a RecyclerView as a flat list in which each entry is either a group title
 * (order 0) or a group of tools (order 1), and records where the title rows sit. setItems replaces
 * the list and rebuilds index and indexForMap in one pass. Each bind empties a recycled vertical
 * row and fills it with one TextView for a title, or one TextView for each tool. A tap reads the
 * setTool flag when it happens, so switching modes and rebinding changes both the labels and what
 * a tap does.
 */
package com.quarinex.tool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.tool.model.LSToolsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ContactPage;

/**
 * The daily tools: a title row (order 0) over each group's tools. A tap on a tool opens it, or in
 * set-tool mode chooses it (or takes the choice back). getIndex maps a tab to its title row,
 * getIndexForMap a title row back to its tab.
 */
public class LSToolsAdapter extends RecyclerView.Adapter<LSToolsAdapter.RowHolder> {

    public interface ToolItemClickListener {
        void navigateToTool(String power, String protocol, String mobTitle, String zxResourceId, String sjResourceId);
    }

    public Context context;
    public ToolItemClickListener listener;
    public boolean setTool;
    public List<ContactPage> items = new ArrayList<>();
    /**
     * Positions of the title rows in items, in list order; entry i is the position of the i-th
     * title.
     */
    public List<Integer> index = new ArrayList<>();
    /**
     * The reverse of index: maps a title row's position in items to its slot in index.
     */
    public Map<Integer, Integer> indexForMap = new HashMap<>();
    public List<LSToolsResponse.DailyToolItem> reportItems;
    public List<String> reportFunctions;

    public LSToolsAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickListener(ToolItemClickListener listener) {
        this.listener = listener;
    }

    public void setSetTool(boolean setTool) {
        this.setTool = setTool;
    }

    /**
     * Expects a non-null list, which is kept as given rather than copied, so later changes to it
     * show on the next bind. Example: items [title A, group A, title B, group B] gives index [0,
     * 2] and indexForMap {0→0, 2→1}.
     */
    public void setItems(List<ContactPage> items) {
        this.items = items;
        index.clear();
        indexForMap.clear();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getOrder() == 0) {
                // The put comes before the add so that the stored value is the slot the new entry
                // is about to take, which is index.size() before it grows.
                indexForMap.put(i, index.size());
                index.add(i);
            }
        }
    }

    public List<ContactPage> getItems() {
        return items;
    }

    public List<Integer> getIndex() {
        return index;
    }

    public Map<Integer, Integer> getIndexForMap() {
        return indexForMap;
    }

    public void setReportItems(List<LSToolsResponse.DailyToolItem> reportItems) {
        this.reportItems = reportItems;
    }

    public void setReportFunctions(List<String> reportFunctions) {
        this.reportFunctions = reportFunctions;
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows give view type 0 and group rows give 1, but onCreateViewHolder builds the
        // same empty row for both types.
        return items.get(position).getOrder();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // A recycled holder still carries the children from its last bind; without this, a reused
        // row would show the old views above the new ones.
        row.removeAllViews();
        ContactPage page = items.get(position);
        if (page instanceof LSToolsResponse.ToolTitle) {
            TextView title = new TextView(context);
            title.setText(((LSToolsResponse.ToolTitle) page).getTitle());
            row.addView(title);
        } else if (page instanceof LSToolsResponse.ToolGroup && ((LSToolsResponse.ToolGroup) page).getItems() != null) {
            // Reached only for a group whose items are not null; a group with null items leaves
            // the row empty. Builds one TextView for each tool, in list order.
            for (final LSToolsResponse.DailyToolItem item : ((LSToolsResponse.ToolGroup) page).getItems()) {
                final TextView tool = new TextView(context);
                tool.setText(label(item));
                tool.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice is stored on the DailyToolItem, so it survives rebinding;
                        // only this TextView is relabelled and the adapter is not notified.
                        if (setTool) {
                            item.setSelected(!item.isSelected());
                            tool.setText(label(item));
                        } else if (listener != null) {
                            // With no listener set, a tap outside set-tool mode does nothing.
                            listener.navigateToTool(item.getPower(), item.getProtocol(), item.mobTitle,
                                    item.zxResourceId, item.sjResourceId);
                        }
                    }
                });
                row.addView(tool);
            }
        }
    }

    public String label(LSToolsResponse.DailyToolItem item) {
        // Example: in set-tool mode a selected tool named Stock shows "✓ Stock" and an unselected
        // one shows "+ Stock"; outside that mode it shows just "Stock".
        return setTool ? (item.isSelected() ? "✓ " : "+ ") + item.getName() : item.getName();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }
}
