/*
 * Binds a card's recharge entries into rows. Each row takes its name and amount from its own
 * entry, but its balance and end-of-use text from two adapter-wide fields filled through the
 * setters. The setters redraw nothing, so they have to be called before the list is bound, or be
 * followed by a refresh, for new values to show. The choice is kept on each entry's own select
 * flag, which a tap flips before the whole list is redrawn.
 */
package com.quarinex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.pos.R;
import com.quarinex.pos.model.PosRechargeModel;
import com.quarinex.pos.presenter.PosRechargeDetailContract;

import util.money.MoneyFormatter;

/**
 * The entries of one stored-value card, with the card's balance and end of use; tapping a row
 * chooses or drops it.
 */
public class PosRechargeDetailAdapter extends AbsAdapter<PosRechargeModel.RechargeableListBean.RechargeListBean> {

    public Context context;
    public PosRechargeDetailContract.DetailCallback callback;
    /**
     * Shared by every row rather than held per entry, so all rows show the same formatted balance.
     */
    public String rechargePrice;
    public String realEndUseTime;

    public PosRechargeDetailAdapter(Context context, PosRechargeDetailContract.DetailCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setRechargePrice(String rechargePrice) {
        this.rechargePrice = rechargePrice;
    }

    public void setRealEndUseTime(String realEndUseTime) {
        this.realEndUseTime = realEndUseTime;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as the write-off detail list, so every id looked up in Holder
        // has to exist in that layout.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pos_item_write_off_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PosRechargeModel.RechargeableListBean.RechargeListBean bean = getItem(position);
        Holder h = (Holder) holder;
        h.name.setText(bean.getRechargeName());
        h.amount.setText(MoneyFormatter.formatMoney(bean.getRechargeAmount()));
        h.balance.setText(MoneyFormatter.formatMoney(rechargePrice));
        h.endTime.setText(realEndUseTime);
        h.select.setImageResource(bean.isSelect() ? R.drawable.pos_btn_chose_on : R.drawable.pos_btn_chose_off);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the entry, so the choice survives rebinding and scrolling;
                // notifyDataSetChanged then redraws every row, not only the tapped one.
                bean.setSelect(!bean.isSelect());
                notifyDataSetChanged();
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public ImageView select;
        public TextView name;
        public TextView amount;
        public TextView balance;
        public TextView endTime;

        public Holder(@NonNull View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.iv_select);
            name = itemView.findViewById(R.id.tv_name);
            amount = itemView.findViewById(R.id.tv_number);
            // The balance goes into tv_kc and the end time into tv_sale_man, the ids the write-off
            // detail rows use for remaining count and salesperson.
            balance = itemView.findViewById(R.id.tv_kc);
            endTime = itemView.findViewById(R.id.tv_sale_man);
        }
    }
}
