/*
 * Shows a list of MenuItems as a bottom menu through BaseMenuDialog.buildMenu, adding " ✓" to the
 * title of each item whose isChoose is true. A tap closes the menu and then runs the picked item's
 * onClick.
 */
package com.quarinex.decoration.marketing.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quarinex.common.dialog.BaseDialogFragment;
import com.quarinex.decoration.marketing.model.BaseMenuInfo;

import java.util.ArrayList;
import java.util.List;

import menu.MenuItem;

/**
 * A bottom menu of MenuItems; the current choice is marked with ✓. Picking an entry closes the
 * menu and runs the entry.
 */
public class DecorationMenuDialog extends BaseDialogFragment {

    public List<MenuItem> items = new ArrayList<>();

    public static DecorationMenuDialog newInstance(List<MenuItem> items) {
        DecorationMenuDialog dialog = new DecorationMenuDialog();
        if (items != null) {
            dialog.items = items;
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ArrayList<BaseMenuInfo> menus = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            BaseMenuInfo info = new BaseMenuInfo();
            // The id holds the item's index as text so the tap handler can find the MenuItem
            // again; for example, the third item gets "2".
            info.setId(String.valueOf(i));
            info.setName(items.get(i).isChoose() ? items.get(i).getTitle() + " ✓" : items.get(i).getTitle());
            menus.add(info);
        }
        return BaseMenuDialog.buildMenu(inflater, menus, info -> {
            dismissAllowingStateLoss();
            // Parses the id back, so "2" becomes items.get(2); items must still hold the same
            // entries in the same order when the tap arrives.
            items.get(Integer.parseInt(info.getId())).onClick();
        }, this::dismissAllowingStateLoss);
    }
}
