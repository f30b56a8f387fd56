/*
 * Builds the tools page as a vertical list whose row views are made at creation time by view type:
 * a tab row, or a title over a menu grid, with an edit label on the custom row when editing is
 * offered. Binding fills those views from the item at that position and from shared adapter state
 * (tab index, edit and add flags, order numbers). The tab row's listeners and the edit flag are
 * read when a row is created, so their setters must run before the list first lays out. Menu taps
 * go through a wrapper that reads the current listeners at tap time.
 */
package com.quarinex.tool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.tool.model.LSB2BToolsBaseModel;
import com.quarinex.tool.model.LSB2BToolsItemModel;
import com.quarinex.tool.model.LSB2BToolsMenuModel;
import com.quarinex.tool.model.LSB2BToolsTabModel;
import com.quarinex.tool.view.LSB2BToolsCustomMenuLayout;
import com.quarinex.tool.view.LSB2BToolsTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import report.OrderNumberListener;
import report.ReportClickListener;

/**
 * The rows of the tools pages: the custom menu, the tab row and the menu groups (title over a
 * grid of tools). The last row is at least topHeight high, so the last group can reach the top.
 */
public class LSB2BToolsAdapter extends RecyclerView.Adapter<LSB2BToolsAdapter.RowHolder> {

    public static final String CUSTOM_TITLE = "首页应用";
    public static final String EDIT_TEXT = "编辑";

    public Context context;
    public boolean editState;
    /**
     * Starts true; changing it through setCanAddMenu rebinds every row.
     */
    public boolean canAddMenu = true;
    /** The custom menu row shows "编辑" (the workbench, whose listener opens the edit page). */
    public boolean menuEditable;
    /**
     * Held as setData gets it, not copied, so changes to the caller's list show only after a
     * notify.
     */
    public List<LSB2BToolsItemModel> data = new ArrayList<>();
    /**
     * Zero-based here; the tab row gets it plus one, so tab 0 binds as index 1. setTabIndex does
     * not notify, so a change shows at the next bind.
     */
    public int tabIndex;
    /**
     * Minimum height in pixels for the last row; 0 leaves that row at its content height.
     */
    public int topHeight;
    public Map<String, String> orderNumber;
    public ReportClickListener reportClick;
    public OrderNumberListener reportNewClick;
    public LSB2BToolsTabLayout.OnTabSelectedListener onTabSelectedListener;
    public LSB2BToolsCustomMenuLayout.OnMenuItemClickListener onMenuItemClickListener;

    public LSB2BToolsAdapter(Context context) {
        this(context, false);
    }

    public LSB2BToolsAdapter(Context context, boolean editState) {
        this.context = context;
        this.editState = editState;
    }

    public void setReportClick(ReportClickListener reportClick) {
        this.reportClick = reportClick;
    }

    public void setReportNewClick(OrderNumberListener reportNewClick) {
        this.reportNewClick = reportNewClick;
    }

    public void setOnTabSelectedListener(LSB2BToolsTabLayout.OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    public void setOnMenuItemClickListener(LSB2BToolsCustomMenuLayout.OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setData(List<LSB2BToolsItemModel> items) {
        // A null list becomes an empty one, so getItemCount and the last-row checks do not meet
        // null from here.
        data = items == null ? new ArrayList<LSB2BToolsItemModel>() : items;
        notifyDataSetChanged();
    }

    public void setItems(List<LSB2BToolsItemModel> items) {
        setData(items);
    }

    public LSB2BToolsItemModel getItem(int position) {
        // Out-of-range positions give null instead of throwing, unlike getItemViewType and
        // onBindViewHolder, which index data directly.
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    public void setTopHeight(int topHeight) {
        // Only a real change does any work, and only the last row is rebound, since only that row
        // uses topHeight; e.g. with 5 rows this calls notifyItemChanged(4).
        if (this.topHeight != topHeight) {
            this.topHeight = topHeight;
            if (!data.isEmpty()) {
                notifyItemChanged(data.size() - 1);
            }
        }
    }

    public void setOrderNumber(Map<String, String> orderNumber) {
        this.orderNumber = orderNumber;
        notifyDataSetChanged();
    }

    public void setMenuEditable(boolean menuEditable) {
        // Does not notify: existing rows keep or lack their edit label until new holders are
        // created.
        this.menuEditable = menuEditable;
    }

    public void setCanAddMenu(boolean canAddMenu) {
        this.canAddMenu = canAddMenu;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row starts as an empty vertical LinearLayout; RowHolder fills it once for its view
        // type, and binding only updates those children.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row, viewType);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        LSB2BToolsItemModel item = data.get(position);
        if (item instanceof LSB2BToolsTabModel) {
            holder.tabLayout.setIndex(tabIndex + 1);
            holder.tabLayout.setItems(((LSB2BToolsTabModel) item).getItem());
        } else {
            // Rows that are not menu groups, such as the custom menu, show the fixed custom title.
            String title = item instanceof LSB2BToolsMenuModel ? ((LSB2BToolsMenuModel) item).getTitle() : CUSTOM_TITLE;
            holder.title.setText(title);
            holder.menuLayout.setEditState(editState);
            holder.menuLayout.setCanAddMenu(canAddMenu);
            holder.menuLayout.setOrderNumber(orderNumber);
            holder.menuLayout.setMenuData(item.getList(), 0);
        }
        // Set on every bind, with 0 for the other rows, because holders are recycled and a former
        // last row would otherwise keep its tall minimum.
        holder.itemView.setMinimumHeight(position == data.size() - 1 ? topHeight : 0);
    }

    /**
     * Inner, not static, so it reads the adapter's listeners and menuEditable when it is
     * constructed.
     */
    public class RowHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView edit;
        public LSB2BToolsTabLayout tabLayout;
        public LSB2BToolsCustomMenuLayout menuLayout;

        public RowHolder(View itemView, int viewType) {
            super(itemView);
            LinearLayout row = (LinearLayout) itemView;
            // TYPE_TAB gets only a tab layout and leaves title, edit and menuLayout null; every
            // other type gets a title and a menu grid and no tab layout.
            if (viewType == LSB2BToolsItemModel.TYPE_TAB) {
                tabLayout = new LSB2BToolsTabLayout(context);
                tabLayout.setOnTabSelectedListener(onTabSelectedListener);
                tabLayout.setLSB2BToolsFragmentReportClick(reportClick);
                row.addView(tabLayout);
            } else {
                title = new TextView(context);
                row.addView(title);
                if (viewType == LSB2BToolsItemModel.TYPE_CUSTOM && menuEditable) {
                    // The custom menu's "编辑" opens the page that edits it.
                    edit = new TextView(context);
                    edit.setText(EDIT_TEXT);
                    edit.setOnClickListener(v -> {
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuEditClick();
                        }
                    });
                    row.addView(edit);
                }
                menuLayout = new LSB2BToolsCustomMenuLayout(context);
                // The wrapper reports the tool's text before passing the tap on, and it reads both
                // listeners at tap time, so setting them later still takes effect.
                menuLayout.setOnMenuItemClickListener(new LSB2BToolsCustomMenuLayout.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(View view, LSB2BToolsBaseModel item) {
                        if (reportNewClick != null) {
                            reportNewClick.reportToolsParams(item.getText());
                        }
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(view, item);
                        }
                    }

                    @Override
                    public boolean onMenuItemLongClick(LSB2BToolsBaseModel item) {
                        // With no listener, long presses and toggles return false.
                        return onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemLongClick(item);
                    }

                    @Override
                    public boolean toggleCustomMenu(LSB2BToolsBaseModel item) {
                        return onMenuItemClickListener != null && onMenuItemClickListener.toggleCustomMenu(item);
                    }
                });
                row.addView(menuLayout);
            }
        }
    }
}
