/*
 * Shows a fixed message row and a 知道了 row that closes the dialog.
 */
package com.quarinex.decoration.marketing.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quarinex.common.dialog.BaseDialogFragment;

import java.util.ArrayList;

/**
 * Tells the user the chosen product has no specs to set up.
 */
public class SpecsNodataDialog extends BaseDialogFragment {

    /**
     * Takes no arguments and returns a new instance on each call.
     */
    public static SpecsNodataDialog getInstance() {
        return new SpecsNodataDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // A null click listener makes this a plain label row.
        layout.addView(BaseMenuDialog.row(layout, "该商品没有多规格，请重新选择", null));
        // The only row that acts; it closes the dialog and reports nothing further.
        layout.addView(BaseMenuDialog.row(layout, "知道了", v -> dismissAllowingStateLoss()));
        return layout;
    }
}
