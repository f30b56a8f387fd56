/*
 * Maps each WorkbenchItem's type to a card holder. TYPE_TOOLS inflates the tools card and gives
 * its holder the adapter's appTabCodes; any other type gets a bare view whose setData does
 * nothing. setItems copies the given list into the adapter's own list and redraws every row, and
 * binding passes the item at each position to its holder's setData.
 */
package com.quarinex.workbench.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.workbench.R;
import com.quarinex.workbench.viewholder.WorkBenchToolsViewHolder;

import java.util.ArrayList;
import java.util.List;

import workbench.item.WorkbenchItem;

/**
 * The workbench list: each item is shown by the card of its type; type 10 is the tool grid, whose
 * taps pass the workbench's appTabCodes on. Types without a card of their own show nothing.
 */
public class WorkBenchAdapter extends RecyclerView.Adapter<WorkBenchAdapter.RKCardViewHolder> {

    /**
     * Compared against each item's getType in onCreateViewHolder.
     */
    public static final int TYPE_TOOLS = 10;

    /**
     * A card of the workbench: shows one item.
     */
    public abstract static class RKCardViewHolder extends RecyclerView.ViewHolder {

        public RKCardViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Called on every bind, including rebinds of a recycled holder, so it must replace all
         * shown state.
         */
        public abstract void setData(WorkbenchItem item);
    }

    public static class EmptyViewHolder extends RKCardViewHolder {

        /**
         * A bare View with no content stands in for items of unknown types.
         */
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setData(WorkbenchItem item) {
        }
    }

    public String appTabCodes;
    /**
     * Final and owned by the adapter; setItems copies into it, so later changes to the caller's
     * list are not seen.
     */
    public final List<WorkbenchItem> items = new ArrayList<>();

    public WorkBenchAdapter(String appTabCodes) {
        this.appTabCodes = appTabCodes;
    }

    public void setItems(List<? extends WorkbenchItem> list) {
        // A null list just clears the adapter.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Redraws every row, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RKCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOOLS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workbench_tools_card, parent, false);
            // The tools card gets appTabCodes as it is when the holder is created.
            return new WorkBenchToolsViewHolder(view, appTabCodes);
        }
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RKCardViewHolder holder, int position) {
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
