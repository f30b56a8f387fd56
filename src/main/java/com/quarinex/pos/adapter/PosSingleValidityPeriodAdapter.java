/*
 * Lists the batches of one goods, binding each DetailBean to five text fields of a row. The only
 * action is on the quantity: a tap passes the whole bean to the ValidityPeriodItemListener. This
 * adapter changes nothing on the bean and redraws nothing itself, so a new count shows only after
 * the owner refreshes the list. Rows are never removed or reordered here, and the listener gets
 * the bean rather than an index.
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
import com.quarinex.pos.model.SingleValidityPeriodResponse;
import com.quarinex.pos.presenter.PosSingleValidityPeriodContract;

/**
 * The batches of one goods: batch number, production and expiry dates, stock and the chosen
 * quantity; tapping the quantity asks for a new one.
 */
public class PosSingleValidityPeriodAdapter extends AbsAdapter<SingleValidityPeriodResponse.ResultBean.DetailBean> {

    public Context context;
    public PosSingleValidityPeriodContract.ValidityPeriodItemListener listener;

    public PosSingleValidityPeriodAdapter(Context context, PosSingleValidityPeriodContract.ValidityPeriodItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pos_item_single_validity_period, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SingleValidityPeriodResponse.ResultBean.DetailBean bean = getItem(position);
        Holder h = (Holder) holder;
        h.batchNo.setText(bean.getBatchNum());
        h.produceDate.setText(bean.getProductDate());
        h.expireDate.setText(bean.getExpirateDate());
        h.stock.setText(bean.getAmount());
        h.number.setText(String.valueOf(bean.getCount()));
        h.number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean instead of its position, so the listener works on the right
                // batch even if the list has changed since bind.
                listener.setValueOnClickListener(bean);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public TextView batchNo;
        public TextView produceDate;
        public TextView expireDate;
        public TextView stock;
        public TextView number;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The batch number goes into tv_ph, the production date into tv_scrq, the expiry date
            // into tv_dqri, the stock into tv_kc and the chosen count into tv_number.
            batchNo = itemView.findViewById(R.id.tv_ph);
            produceDate = itemView.findViewById(R.id.tv_scrq);
            expireDate = itemView.findViewById(R.id.tv_dqri);
            stock = itemView.findViewById(R.id.tv_kc);
            number = itemView.findViewById(R.id.tv_number);
        }
    }
}
