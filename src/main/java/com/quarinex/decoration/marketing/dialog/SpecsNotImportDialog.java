/*
 * Shows a heading, one label row per spec name and two action rows, and forwards 导入 and 取消 to the
 * listener given to newInstance. A null list keeps the empty default, so only the heading and the
 * two actions appear.
 */
package com.quarinex.decoration.marketing.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quarinex.common.dialog.BaseDialogFragment;
import com.quarinex.decoration.marketing.model.SpecsProductInfo;

import java.util.ArrayList;

/**
 * Lists the specs that are not yet goods of the shop and offers to import them (导入) or to leave
 * (取消).
 */
public class SpecsNotImportDialog extends BaseDialogFragment {

    public interface NotImportListener {
        void onImport();

        void onCancel();
    }

    public ArrayList<SpecsProductInfo> list = new ArrayList<>();
    public NotImportListener listener;

    public static SpecsNotImportDialog newInstance(ArrayList<SpecsProductInfo> list, NotImportListener listener) {
        SpecsNotImportDialog dialog = new SpecsNotImportDialog();
        if (list != null) {
            dialog.list = list;
        }
        dialog.listener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(BaseMenuDialog.row(layout, "以下规格尚未导入为门店商品", null));
        for (SpecsProductInfo info : list) {
            // A label only: the sku names can't be tapped.
            layout.addView(BaseMenuDialog.row(layout, info.getSkuName(), null));
        }
        // This row doesn't close the dialog; here only 取消 does.
        layout.addView(BaseMenuDialog.row(layout, "导入", v -> {
            if (listener != null) {
                listener.onImport();
            }
        }));
        layout.addView(BaseMenuDialog.row(layout, "取消", v -> {
            // Closes first and then tells the listener, so the dialog closes even when no listener
            // was given.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        }));
        return layout;
    }
}
