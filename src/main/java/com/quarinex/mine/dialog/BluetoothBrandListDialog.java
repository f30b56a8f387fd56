/*
 * Shows every PrintBrand as a bottom-sheet list and records the user's choice. onViewCreated
 * builds the list and wraps the caller's listener in an inner one. A tap stores the brand id under
 * "printer_brand" through SpUtils, forwards the brand to callback if one is set, then dismisses.
 * adjustDialogLayout pins the window to the bottom at full screen width, with a height taken from
 * the same brand count the list shows.
 */
package com.quarinex.mine.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.cloudprinter.R;
import com.quarinex.common.dialog.BaseDialogFragment;
import com.quarinex.printer.base.model.PrintBrand;

import java.util.Arrays;

import device.DeviceInfo;

import storage.SpUtils;

public class BluetoothBrandListDialog extends BaseDialogFragment {

    public interface BrandSelectListener {
        void onBrandSelected(PrintBrand brand);
    }

    /**
     * Held only in a field, not in the fragment arguments, so it stays null if the platform
     * recreates the dialog; a selection then only stores the id and dismisses.
     */
    public BrandSelectListener callback;

    public RecyclerView recyclerView;
    public TextView cancelButton;

    @Override
    public void adjustDialogLayout() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams param = getDialog().getWindow().getAttributes();
        param.gravity = Gravity.BOTTOM;
        // Width comes from the system display metrics, so the sheet spans the full physical screen
        // width.
        param.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Short lists wrap their content, longer ones take half the screen
        int height = PrintBrand.values().length < 5 ? WindowManager.LayoutParams.WRAP_CONTENT : (int) (DeviceInfo.getScreenHeight() * 0.5);
        // With 5 or more brands and a 2000 px screen height this becomes 1000; with 4 or fewer it
        // stays WRAP_CONTENT.
        param.height = height;
        window.setLayout(param.width, height);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_cloud_brand_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_content);
        cancelButton = view.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        BluetoothBrandAdapter adapter = new BluetoothBrandAdapter(getContext(), new BrandSelectListener() {
            @Override
            public void onBrandSelected(PrintBrand brand) {
                // The id is written before the outer callback runs, so the choice is stored
                // whether or not a callback is set.
                SpUtils.put("printer_brand", brand.getId());
                if (callback != null) {
                    callback.onBrandSelected(brand);
                }
                dismiss();
            }
        });
        // The list and adjustDialogLayout's height rule both use PrintBrand.values(), so the row
        // count and the sheet height stay in step.
        adapter.setNewList(Arrays.asList(PrintBrand.values()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets the listener on a fresh instance before it is shown; setCallback can still replace it
     * afterwards.
     */
    public static BluetoothBrandListDialog newInstance(BrandSelectListener listener) {
        BluetoothBrandListDialog dialog = new BluetoothBrandListDialog();
        dialog.setCallback(listener);
        return dialog;
    }

    public void setCallback(BrandSelectListener callback) {
        this.callback = callback;
    }

}
