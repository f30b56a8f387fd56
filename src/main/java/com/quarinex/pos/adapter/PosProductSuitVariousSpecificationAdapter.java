/*
 * Binds each part of a suit into a row, adding a text line for each SKU of the part while binding.
 * The chosen SKU is kept on the part itself through setSelectSkuId, so the adapter holds no
 * selection state. A tap on a line updates the part and redraws every row, so the markers move.
 */
package com.quarinex.pos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.pos.R;
import com.quarinex.pos.activity.PosProductVariousSpecificationActivity;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.SpuDetailBean;

/**
 * A suit and its parts: the first row is the suit, each other row a part with its count and, when
 * the part has several SKUs, one line per SKU; tapping a SKU chooses it for the part.
 */
public class PosProductSuitVariousSpecificationAdapter extends AbsAdapter<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> {

    /**
     * Used to inflate rows and to create the SKU lines.
     */
    public Context context;

    public PosProductSuitVariousSpecificationAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.pos_item_suit_specification, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean part = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(part.getSkuTitleX() + " ×" + part.getCount());
        LinearLayout skus = holder.itemView.findViewById(R.id.ll_skus);
        // Cleared on every bind, because a recycled row still holds the SKU lines of its earlier
        // part.
        skus.removeAllViews();
        // A part with no SKU list shows only its title.
        if (part.getSpuBean() == null) {
            return;
        }
        for (final SpuDetailBean.SpuSkulistBean sku : part.getSpuBean()) {
            TextView line = new TextView(context);
            line.setGravity(Gravity.CENTER_VERTICAL);
            // A minimum height of 40dp, converted to pixels by the screen density.
            line.setMinHeight((int) (40 * context.getResources().getDisplayMetrics().density));
            // A filled dot marks the SKU whose id matches the part's selected id. TextUtils.equals
            // treats two nulls as equal and a single null as different.
            line.setText((TextUtils.equals(sku.getSkuid(), part.getSelectSkuId()) ? "● " : "○ ") + PosProductVariousSpecificationActivity.skuName(sku));
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces any earlier choice, so each part holds exactly one selected SKU id;
                    // tapping the chosen line again leaves it unchanged.
                    part.setSelectSkuId(sku.getSkuid());
                    // A full redraw updates the markers on every line.
                    notifyDataSetChanged();
                }
            });
            skus.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
