/*
 * Builds a grid of tool cells in code. refresh clears the layout and lays the data list out in
 * horizontal rows of columnCount cells of equal weight, padding the last row with blank views so
 * its cells keep the same width. Each cell shows an icon, from a local resource first or else from
 * an image URL, and the text from label, which adds the untreated count from orderNumber and the
 * edit mark. The setters for edit state, columns, add permission and counts only store values,
 * which take effect on the next refresh or setMenuData. In edit state a tap calls toggleCustomMenu
 * and redraws the whole grid.
 */
package com.quarinex.tool.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.tool.model.LSB2BToolsBaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.Glide;

/**
 * A grid of tools, columnCount to a row. A tap opens the tool through the listener; in edit state
 * a tap adds the tool to (or takes it from) the custom menu instead, and "+"/"-" marks show which.
 */
public class LSB2BToolsCustomMenuLayout extends LinearLayout {

    /**
     * Only onMenuItemClick must be implemented; the defaults enable every item, ignore long
     * presses and refuse every toggle.
     */
    public interface OnMenuItemClickListener {

        void onMenuItemClick(View view, LSB2BToolsBaseModel item);

        default boolean isMenuItemEnabled(LSB2BToolsBaseModel item) {
            return true;
        }

        default void onMenuEditClick() {
        }

        default boolean onMenuItemLongClick(LSB2BToolsBaseModel item) {
            return false;
        }

        /** Edit state: puts the tool on the custom menu or takes it off; false when refused. */
        default boolean toggleCustomMenu(LSB2BToolsBaseModel item) {
            return false;
        }
    }

    /**
     * Never null after setMenuData; the list passed in is kept by reference, so getMenuData
     * returns that same list.
     */
    public List<LSB2BToolsBaseModel> data = new ArrayList<>();
    public OnMenuItemClickListener listener;
    public boolean editState;
    /**
     * Only affects the mark: when false, unselected tools get no "+" in edit state, but a tap
     * still calls toggleCustomMenu.
     */
    public boolean canAddMenu = true;
    /**
     * Cells per row in refresh; it has to be above zero for the modulo there.
     */
    public int columnCount = 4;
    /**
     * 0 or less makes the icon wrap its content.
     */
    public int iconSize;
    /**
     * Keyed by a tool's link, with the count text as the value; null means no counts.
     */
    public Map<String, String> orderNumber;

    public LSB2BToolsCustomMenuLayout(Context context) {
        this(context, null);
    }

    public LSB2BToolsCustomMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does not redraw; refresh must run before the marks change.
     */
    public void setEditState(boolean editState) {
        this.editState = editState;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setCanAddMenu(boolean canAddMenu) {
        this.canAddMenu = canAddMenu;
    }

    public void setOrderNumber(Map<String, String> orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setMenuData(List<LSB2BToolsBaseModel> list, int iconSize) {
        this.iconSize = iconSize;
        // null becomes an empty list, which refresh draws as no rows.
        data = list == null ? new ArrayList<LSB2BToolsBaseModel>() : list;
        refresh();
    }

    public List<LSB2BToolsBaseModel> getMenuData() {
        return data;
    }

    public void refresh() {
        // Every call rebuilds all cells from scratch, so the click listeners and marks reflect the
        // current fields.
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < data.size(); i++) {
            // A new row starts at each multiple of columnCount; with 4 columns, items 0 and 4 open
            // rows.
            if (i % columnCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(createItem(data.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (row != null) {
            // Pads the last row: with 6 items and 4 columns, i starts at 2 and adds 2 blanks so
            // the row holds 4 equal weights; when the count divides evenly, i starts at 0 and the
            // i > 0 test adds none.
            for (int i = data.size() % columnCount; i > 0 && i < columnCount; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
            }
        }
    }

    private View createItem(final LSB2BToolsBaseModel item) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(getContext());
        int size = iconSize > 0 ? iconSize : LayoutParams.WRAP_CONTENT;
        cell.addView(icon, new LayoutParams(size, size));
        // A positive local resource wins over the image URL; with neither, the icon stays empty.
        if (item.getLocalImageRes() > 0) {
            icon.setImageResource(item.getLocalImageRes());
        } else if (!TextUtils.isEmpty(item.getImage())) {
            Glide.with(getContext()).load(item.getImage()).into(icon);
        }
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(label(item));
        cell.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Without a listener, every cell is enabled.
        cell.setEnabled(listener == null || listener.isMenuItemEnabled(item));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (editState) {
                    // The toggle's result is not used; the grid is redrawn either way, so the
                    // marks follow each model's isSelected.
                    listener.toggleCustomMenu(item);
                    refresh();
                } else {
                    listener.onMenuItemClick(v, item);
                }
            }
        });
        cell.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener, a long press is not consumed.
                return listener != null && listener.onMenuItemLongClick(item);
            }
        });
        return cell;
    }

    /** The tool's text, its untreated count in brackets, and in edit state its "+"/"-" mark. */
    public String label(LSB2BToolsBaseModel item) {
        String text = item.getText() == null ? "" : item.getText();
        // Counts are looked up by the tool's link; a missing, empty or "0" count adds nothing, so
        // "Orders" with "3" reads "Orders(3)".
        String count = orderNumber == null ? null : orderNumber.get(item.getLink());
        if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
            text = text + "(" + count + ")";
        }
        if (editState) {
            // Selected tools get "- " whatever canAddMenu is; unselected ones get "+ " only when
            // adding is allowed, as in "+ Orders(3)".
            text = (item.isSelected() ? "- " : canAddMenu ? "+ " : "") + text;
        }
        return text;
    }
}
