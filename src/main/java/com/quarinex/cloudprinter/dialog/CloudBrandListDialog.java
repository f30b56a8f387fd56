/*
 * A dialog fragment that gets its makers and listener from the two-argument constructor and shows
 * them in a vertical RecyclerView through the inner BrandAdapter. Each row shows one maker's name.
 * Tapping the name reports that maker to the listener, if one is set, and then dismisses the
 * sheet; the cancel view only dismisses it.
 */
package com.quarinex.cloudprinter.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.cloudprinter.R;
import com.quarinex.cloudprinter.model.CloudPrintBrandModel;
import com.quarinex.common.dialog.BaseDialogFragment;

import java.util.List;

/**
 * Bottom sheet listing the cloud printer makers; a tap picks one and closes the sheet.
 */
public class CloudBrandListDialog extends BaseDialogFragment {

    public interface OnBrandSelectedListener {
        void onBrandSelected(CloudPrintBrandModel brand);
    }

    public List<CloudPrintBrandModel> brands;
    public OnBrandSelectedListener listener;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; brands
     * and listener are left unset here.
     */
    public CloudBrandListDialog() {
    }

    public CloudBrandListDialog(List<CloudPrintBrandModel> brands, OnBrandSelectedListener listener) {
        this.brands = brands;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built.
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
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = view.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        BrandAdapter adapter = new BrandAdapter();
        // brands is read when the view is created, so it must be set before the sheet is shown.
        adapter.setNewList(brands);
        recyclerView.setAdapter(adapter);
    }

    /**
     * An inner class, so each row's tap can reach the dialog's listener and dismiss().
     */
    class BrandAdapter extends AbsAdapter<CloudPrintBrandModel> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_brand, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is used.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CloudPrintBrandModel brand = getDataList().get(position);
            TextView name = holder.itemView.findViewById(R.id.tv_name);
            name.setText(brand.getPname());
            // The listener runs before dismiss, so it gets the maker while the sheet is still
            // showing.
            name.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBrandSelected(brand);
                }
                dismiss();
            });
        }
    }
}
