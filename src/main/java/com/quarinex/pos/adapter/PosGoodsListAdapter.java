/*
 * Binds cart SKU lines into rows through a Holder that caches the views. The add and subtract
 * buttons store the new quantity on the bean through setSaleAmount2 before telling the listener.
 * The number, price, salesperson and discount fields pass the bean on unchanged, and delete also
 * passes the row's DelView. The adapter redraws nothing itself.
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
import com.quarinex.pos.model.QueryShopCarResponse;
import com.quarinex.pos.presenter.PosGoodsListContract;
import com.quarinex.pos.view.DelView;

import util.money.MoneyFormatter;

/**
 * The cart lines of the sale screen: name, code, unit price, quantity and line amount; the
 * quantity, price, salesperson, discount and delete controls report back to the listener.
 */
public class PosGoodsListAdapter extends AbsAdapter<QueryShopCarResponse.SkuListBean> {

    /**
     * Used only to inflate rows.
     */
    public Context context;
    /**
     * Receives every action on a row.
     */
    public PosGoodsListContract.SkuClickListener listener;

    public PosGoodsListAdapter(Context context, PosGoodsListContract.SkuClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pos_item_goods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final QueryShopCarResponse.SkuListBean bean = getItem(position);
        final Holder h = (Holder) holder;
        h.name.setText(bean.getGoodsName());
        h.barCode.setText(bean.getGoodsCode());
        h.price.setText(MoneyFormatter.format(bean.getSalePrice()));
        h.number.setText(String.valueOf(bean.getSaleAmount()));
        h.amount.setText(MoneyFormatter.format(bean.getShouldPay()));
        // A null salesperson shows an empty field.
        h.saleMan.setText(bean.getTrademanName() == null ? "" : bean.getTrademanName());
        h.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores one more than getSaleAmount through setSaleAmount2, so a count of 3
                // passes on as 4. The number shown here does not change until the row is bound
                // again.
                bean.setSaleAmount2(bean.getSaleAmount() + 1);
                listener.setAddClickListener(bean);
            }
        });
        h.subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores one less, so a count of 1 passes on 0; no lower bound is checked at this
                // point.
                bean.setSaleAmount2(bean.getSaleAmount() - 1);
                listener.setSubtractClickListener(bean);
            }
        });
        // These four fields pass the bean to their listener methods without changing it.
        h.number.setOnClickListener(v -> listener.setValueOnClickListener(bean));
        h.price.setOnClickListener(v -> listener.setPriceClickListener(bean));
        h.saleMan.setOnClickListener(v -> listener.setSaleManClickListener(bean));
        h.discount.setOnClickListener(v -> listener.setDpzkClickListener(bean));
        // Passes the row's DelView along with the bean.
        h.delView.setOnDeleteListener(v -> listener.bindDelete(h.delView, bean));
    }

    /**
     * Looks up the views once, when the row view is created.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView barCode;
        public TextView price;
        public TextView number;
        public TextView amount;
        public TextView saleMan;
        public TextView discount;
        public View add;
        public View subtract;
        public DelView delView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            barCode = itemView.findViewById(R.id.tv_bar_code);
            price = itemView.findViewById(R.id.tv_price);
            number = itemView.findViewById(R.id.tv_number);
            amount = itemView.findViewById(R.id.tv_amount);
            saleMan = itemView.findViewById(R.id.tv_sale_man);
            discount = itemView.findViewById(R.id.tv_dpzk);
            add = itemView.findViewById(R.id.iv_add);
            subtract = itemView.findViewById(R.id.iv_subtract);
            delView = itemView.findViewById(R.id.del_view);
        }
    }
}
