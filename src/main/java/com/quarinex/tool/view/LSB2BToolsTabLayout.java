/*
 * Rebuilds a strip of text tabs from a list, colouring the tab at tabPosition with the selected
 * colour and the rest with the normal one. A tap goes through onTabClick, which reports it and
 * then either reselects or moves the selection, calling the listener's unselected and then
 * selected callbacks; without a listener it only moves the mark. tabPosition survives setItems
 * while it is still in range. setScrollPosition only asks for a tab to be brought on screen and
 * leaves the selection alone.
 */
package com.quarinex.tool.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.tool.model.LSB2BToolsTabItemModel;

import java.util.ArrayList;
import java.util.List;

import report.ReportClickListener;
import tools.ToolsIndexListener;

/**
 * A row of tabs, one a menu group. A tap selects the tab (or reselects it) and tells the
 * listener; setTabPosition only marks a tab, without telling anyone.
 */
public class LSB2BToolsTabLayout extends LinearLayout implements ToolsIndexListener {

    public static final int COLOR_NORMAL = Color.parseColor("#333333");
    public static final int COLOR_SELECTED = Color.parseColor("#FFB900");

    /**
     * Only onTabSelected must be implemented; the other callbacks have empty defaults.
     */
    public interface OnTabSelectedListener {

        void onTabSelected(LSB2BToolsTabItemModel item, int position);

        default void onTabUnselected(LSB2BToolsTabItemModel item, int position) {
        }

        default void onTabReselected(LSB2BToolsTabItemModel item, int position) {
        }

        default void scrollToTab(LSB2BToolsTabItemModel item, int position) {
        }
    }

    public List<LSB2BToolsTabItemModel> items = new ArrayList<>();
    public OnTabSelectedListener listener;
    public ReportClickListener reportClick;
    /**
     * Index into items of the marked tab; setItems and setTabPosition keep it in range.
     */
    public int tabPosition;
    /** The row of this tab strip among the page's report ids. */
    public int index;

    public LSB2BToolsTabLayout(Context context) {
        this(context, null);
    }

    public LSB2BToolsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLSB2BToolsFragmentReportClick(ReportClickListener reportClick) {
        this.reportClick = reportClick;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public void setItems(List<LSB2BToolsTabItemModel> list) {
        removeAllViews();
        items = list == null ? new ArrayList<LSB2BToolsTabItemModel>() : list;
        // A kept position past the end of the new list falls back to the first tab; an empty list
        // also leaves 0.
        if (tabPosition >= items.size()) {
            tabPosition = 0;
        }
        for (int i = 0; i < items.size(); i++) {
            // Final copy so each tab's listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i).getText());
            tab.setGravity(Gravity.CENTER);
            // Padding is in pixels, not dp.
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Colours are applied only after all tabs exist, since markTabs walks the children.
        markTabs();
    }

    public void onTabClick(int position) {
        LSB2BToolsTabItemModel item = items.get(position);
        if (reportClick != null) {
            // Reported before any selection change, and on reselect too; the third tab named
            // "Sale" in strip 2 reports "tab_2_1-3_Sale".
            reportClick.reportClick("tab_" + index + "_1-" + (position + 1) + "_" + item.getText());
        }
        if (listener == null) {
            setTabPosition(position);
            return;
        }
        // Tapping the marked tab fires only onTabReselected and changes nothing else.
        if (position == tabPosition) {
            listener.onTabReselected(item, position);
        } else {
            // The old position is saved first because setTabPosition overwrites tabPosition; the
            // mark moves before the listener hears unselected and then selected.
            int old = tabPosition;
            setTabPosition(position);
            listener.onTabUnselected(items.get(old), old);
            listener.onTabSelected(item, position);
        }
    }

    /** Marks the tab at position as selected; a position out of range is ignored. */
    public void setTabPosition(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        tabPosition = position;
        markTabs();
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setScrollPosition(int position) {
        // Out-of-range positions are ignored; the rectangle uses the child's current size, which
        // is zero before layout.
        if (position >= 0 && position < getChildCount()) {
            getChildAt(position).requestRectangleOnScreen(new android.graphics.Rect(0, 0,
                    getChildAt(position).getWidth(), getChildAt(position).getHeight()));
        }
    }

    private void markTabs() {
        // Every child is a TextView added by setItems, so the cast below holds.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == tabPosition ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
