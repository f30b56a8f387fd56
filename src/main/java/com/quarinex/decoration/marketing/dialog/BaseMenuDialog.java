/*
 * Builds a vertical menu in code, with one centred row per BaseMenuInfo name and a final 取消 row.
 * newInstance stores the list and the listener. onCreateView passes them to buildMenu, whose tap
 * handler closes the dialog and then calls the listener's onSelected. The static buildMenu and row
 * helpers are package-visible, and the other dialogs in this package build their own rows with
 * them.
 */
package com.quarinex.decoration.marketing.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quarinex.common.dialog.BaseDialogFragment;
import com.quarinex.decoration.marketing.model.BaseMenuInfo;

import java.util.ArrayList;

/**
 * A bottom menu of options: one row per BaseMenuInfo name, plus 取消. Tapping a row hands it to
 * the listener and closes the menu.
 */
public class BaseMenuDialog extends BaseDialogFragment {

    /**
     * Callers override onSelect, onSelected or onMenuSelected (they are the same choice); the menu
     * calls onSelected, which hands on to onSelect, and that to onMenuSelected.
     */
    public interface MenuSelectListener {
        /**
         * Passes the tap on to onMenuSelected, so a listener that overrides only onMenuSelected
         * still receives it.
         */
        default void onSelect(BaseMenuInfo info) {
            onMenuSelected(info);
        }

        /**
         * Empty by default, so a listener that overrides none of the three methods ignores the
         * tap.
         */
        default void onMenuSelected(BaseMenuInfo info) {
        }

        /**
         * The menu calls this one. By default it goes to onSelect and then to onMenuSelected, so
         * overriding any one of the three receives the tap. An override that doesn't call on cuts
         * off the methods after it.
         */
        default void onSelected(BaseMenuInfo info) {
            onSelect(info);
        }
    }

    public interface BaseMenuSelectListener extends MenuSelectListener {
    }

    public interface OnMenuSelectListener extends MenuSelectListener {
    }

    public ArrayList<BaseMenuInfo> menus = new ArrayList<>();
    public MenuSelectListener listener;

    public static BaseMenuDialog newInstance(ArrayList<BaseMenuInfo> menus, MenuSelectListener listener) {
        BaseMenuDialog dialog = new BaseMenuDialog();
        // A null list keeps the empty default, so the menu then shows only 取消.
        if (menus != null) {
            dialog.menus = menus;
        }
        dialog.listener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return buildMenu(inflater, menus, info -> {
            // The menu closes on every pick, even when no listener was given.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onSelected(info);
            }
        }, this::dismissAllowingStateLoss);
    }

    interface RowClick {
        void onClick(BaseMenuInfo info);
    }

    /**
     * Adds rows in the order of menus, with 取消 always last. The click callback gets the
     * BaseMenuInfo object itself, not its position, and 取消 runs cancel instead.
     */
    static View buildMenu(LayoutInflater inflater, ArrayList<BaseMenuInfo> menus, RowClick click, Runnable cancel) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (BaseMenuInfo info : menus) {
            layout.addView(row(layout, info.getName(), v -> click.onClick(info)));
        }
        layout.addView(row(layout, "取消", v -> cancel.run()));
        return layout;
    }

    /**
     * A null click is passed by the other dialogs for plain label rows such as titles.
     */
    static TextView row(LinearLayout parent, String text, View.OnClickListener click) {
        TextView row = new TextView(parent.getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        // Converts 48 density-independent pixels to pixels: at density 2.0 the row is at least 96
        // px tall.
        row.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
        row.setOnClickListener(click);
        return row;
    }
}
