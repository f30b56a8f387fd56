/*
 * Shows search results with the row layout and holder of PosGiftDistributionAdapter, so a change
 * to that holder's fields or the layout's ids changes this list too. The tick is the select flag
 * on each RowsBean. A tap flips the flag and redraws only that row, and whoever owns the list
 * reads the flags back from the beans. No listener is told of a tap.
 */
package com.quarinex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.pos.R;
import com.quarinex.pos.model.QueryGoodsResponse;

import util.money.MoneyFormatter;

/**
 * The goods a search found: name, price and whether it is ticked; tapping a row ticks or unticks
 * it.
 */
public class PosSelectGoodsAdapter extends AbsAdapter<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> {

    public Context context;

    public PosSelectGoodsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder type made here has to match the cast in onBindViewHolder.
        return new PosGiftDistributionAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.pos_item_gift_distribution, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final QueryGoodsResponse.ResultBean.ProductsBean.RowsBean bean = getItem(position);
        PosGiftDistributionAdapter.Holder h = (PosGiftDistributionAdapter.Holder) holder;
        h.name.setText(bean.getSkuTitle());
        h.price.setText(MoneyFormatter.format(bean.getAreaPrice()));
        h.select.setText(bean.isSelect() ? "已选" : "选择");
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setSelect(!bean.isSelect());
                // Redraws only the tapped row, using the position captured at bind time; other
                // rows keep their ticks as they are.
                notifyItemChanged(position);
            }
        });
    }
}
