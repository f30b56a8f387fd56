/*
 * Binds a list of PrintBrand values into rows that show each brand's name. The list is supplied
 * through AbsAdapter, and BluetoothBrandListDialog fills it with setNewList. Tapping a row's name
 * passes that row's brand to the BrandSelectListener given at construction; a null listener makes
 * taps do nothing.
 */
package com.quarinex.mine.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.cloudprinter.R;
import com.quarinex.printer.base.model.PrintBrand;

import com.quarinex.mine.dialog.BluetoothBrandListDialog.BrandSelectListener;

public class BluetoothBrandAdapter extends AbsAdapter<PrintBrand> {

    public BrandSelectListener callback;
    public Context context;

    public BluetoothBrandAdapter(Context context, BrandSelectListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BrandViewHolder.
        BrandViewHolder holder = (BrandViewHolder) viewHolder;
        holder.bind(getDataList().get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView while still
        // applying the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cloud_brand, parent, false);
        return new BrandViewHolder(view);
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public BrandViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }

        public void bind(PrintBrand brand) {
            nameView.setText(brand.getName());
            // The listener is replaced on every bind, so a recycled holder reports the brand it
            // now shows, not the one it showed before.
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onBrandSelected(brand);
                    }
                }
            });
        }
    }

}
