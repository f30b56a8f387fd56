/*
 * Each row shows a gift goods' name, price, amount and chosen count, and sends taps to a
 * SkuActionListener with the bean and its row position. The pick and increase taps leave the bean
 * alone and let the listener change it. Only the minus lowers the count here, through setCount2,
 * before the listener is told. Nothing here redraws the row, so changed counts show only after the
 * listener refreshes the list.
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
import com.quarinex.pos.presenter.PosSelectGiftContract;

import util.money.MoneyFormatter;

/**
 * The goods a gift rule may give: the number asks how many, the minus takes one off, the name
 * picks the goods' specification or batches.
 */
public class PosSelectGiftAdapter extends AbsAdapter<PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean> {

    public Context context;
    public PosSelectGiftContract.SkuActionListener listener;

    public PosSelectGiftAdapter(Context context, PosSelectGiftContract.SkuActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pos_item_select_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean bean = getItem(position);
        Holder h = (Holder) holder;
        h.name.setText(bean.getGoodsName());
        h.price.setText(MoneyFormatter.format(bean.getPrice()));
        // The amount goes into tv_kc and the chosen count into tv_number, the same view that takes
        // the increase tap.
        h.amount.setText(String.valueOf(bean.getAmount()));
        h.number.setText(String.valueOf(bean.getCount()));
        h.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one from bind time, so it is current only until
                // the list changes without a rebind.
                listener.onSkuSelect(bean, position);
            }
        });
        h.number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks for an increase; the listener decides the new count and writes it.
                listener.onSkuIncrease(bean, position);
            }
        });
        h.subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at zero: at count 0 a tap does nothing and the listener hears nothing, so
                // the count is never taken below 0 here. For example, count 2 becomes 1, and
                // onSkuDecrease receives the bean already at 1.
                if (bean.getCount() <= 0) {
                    return;
                }
                bean.setCount2(bean.getCount() - 1);
                listener.onSkuDecrease(bean, position);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView price;
        public TextView amount;
        public TextView number;
        public View subtract;

        public Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            price = itemView.findViewById(R.id.tv_price);
            amount = itemView.findViewById(R.id.tv_kc);
            number = itemView.findViewById(R.id.tv_number);
            subtract = itemView.findViewById(R.id.iv_subtract);
        }
    }
}
