/*
 * Builds a dialog pinned to the bottom of the screen, with one centered text row per menu item in
 * list order. A tap dismisses the dialog first and then runs the item's action;
 * dismissAllowingStateLoss lets the dismiss go through even after the host has saved its state.
 */
package com.quarinex.material.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import menu.MaterialMenuItem;

/**
 * A bottom list of menu items; tapping one closes the list and runs it.
 */
public class MaterialMenuDialog extends DialogFragment {

    public List<MaterialMenuItem> items = new ArrayList<>();

    public static MaterialMenuDialog newInstance(List<MaterialMenuItem> items) {
        MaterialMenuDialog dialog = new MaterialMenuDialog();
        // The items are copied into the dialog's own list, so later changes to the caller's list
        // don't affect the menu.
        dialog.items.addAll(items);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        for (final MaterialMenuItem item : items) {
            TextView row = new TextView(getActivity());
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER);
            // These values are pixels, not dp, so rows come out physically shorter on denser
            // screens.
            row.setPadding(0, 36, 0, 36);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                    item.onClick();
                }
            });
            list.addView(row);
        }
        dialog.setContentView(list);
        // getWindow can return null, so the gravity is set only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }
}
