/*
 * Shows one CheckBox per spec, and each box writes its tick straight into its SpecsProductInfo. 确定
 * posts the same list object as a ProductListEvent and closes the dialog.
 */
package com.quarinex.decoration.marketing.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quarinex.common.dialog.BaseDialogFragment;
import com.quarinex.decoration.marketing.model.SpecsProductInfo;

import java.util.ArrayList;

import app.event.EventBusHelper;
import events.ProductListEvent;

/**
 * Lets the user tick the specs of a product that take part in the promotion; 确定 posts them as a
 * ProductListEvent (each with its select flag).
 */
public class SpecsChoiceDialog extends BaseDialogFragment {

    public ArrayList<SpecsProductInfo> list = new ArrayList<>();

    public static SpecsChoiceDialog newInstance(ArrayList<SpecsProductInfo> list) {
        SpecsChoiceDialog dialog = new SpecsChoiceDialog();
        if (list != null) {
            // The list is kept by reference, so the caller's own objects receive every tick.
            dialog.list = list;
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (SpecsProductInfo info : list) {
            CheckBox box = new CheckBox(inflater.getContext());
            box.setText(info.getSkuName());
            box.setChecked(info.isSelect());
            // The tick is written at once, not on 确定, so closing the dialog another way still
            // leaves the changed flags in the objects.
            box.setOnCheckedChangeListener((b, checked) -> info.setSelect(checked));
            layout.addView(box);
        }
        layout.addView(BaseMenuDialog.row(layout, "确定", v -> {
            ProductListEvent event = new ProductListEvent();
            // Posts the list itself, not a copy, unlike ShopChoiceDialog.
            event.setList(list);
            EventBusHelper.post(event);
            dismissAllowingStateLoss();
        }));
        return layout;
    }
}
