/*
 * Binds each gift rule into a row with its name, price and select label, using a Holder that
 * caches the three views. The select label reads isSelect from the bean. A tap passes the bean and
 * position to the listener; the adapter never changes a rule's state or refreshes itself.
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
import com.quarinex.pos.model.PosGiftSaleResponse;
import com.quarinex.pos.presenter.PosGiftDistributionContract;

import util.money.MoneyFormatter;

/**
 * The gift rules an order meets: the rule's name, the worth of the gifts chosen for it, and
 * whether it is chosen; tapping a row picks its gifts.
 */
public class PosGiftDistributionAdapter extends AbsAdapter<PosGiftSaleResponse.ResultBean.RuleListBean> {

    /**
     * Used only to inflate rows.
     */
    public Context context;
    /**
     * Receives row taps.
     */
    public PosGiftDistributionContract.ItemClickListener listener;

    public PosGiftDistributionAdapter(Context context, PosGiftDistributionContract.ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pos_item_gift_distribution, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final PosGiftSaleResponse.ResultBean.RuleListBean bean = getItem(position);
        Holder h = (Holder) holder;
        h.name.setText(bean.getRuleName());
        h.price.setText(MoneyFormatter.format(bean.getRulePrice()));
        // Only the bean decides this label, so a change shows only after the bean is updated and
        // the row is bound again.
        h.select.setText(bean.isSelect() ? "已选" : "选择赠品");
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one this row had when it was bound.
                listener.onItemClick(bean, position);
            }
        });
    }

    /**
     * Looks up the three views once, when the row view is created.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView price;
        public TextView select;

        public Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            price = itemView.findViewById(R.id.tv_price);
            select = itemView.findViewById(R.id.tv_select);
        }
    }
}
