/*
 * Binds the items of one package to rows of pos_item_write_off_detail, showing name, remaining
 * count, chosen count, salesperson and tick. The tick is flipped here on the bean and the whole
 * list redrawn. The count and salesperson taps hand the bean to the WriteOffDetailItemListener,
 * through selectDetailItem and deselectDetailItem. Whatever the listener changes shows only after
 * the list is refreshed.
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
import com.quarinex.pos.model.PosWriteOffModel;
import com.quarinex.pos.presenter.PosWriteOffDetailContract;

/**
 * The items of one package: the tick chooses an item, the count asks for how many, the
 * salesperson asks for who served.
 */
public class PosWriteOffDetailAdapter extends AbsAdapter<PosWriteOffModel.UsableListBean.ItemListBean> {

    public Context context;
    public PosWriteOffDetailContract.WriteOffDetailItemListener listener;

    public PosWriteOffDetailAdapter(Context context, PosWriteOffDetailContract.WriteOffDetailItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pos_item_write_off_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PosWriteOffModel.UsableListBean.ItemListBean bean = getItem(position);
        Holder h = (Holder) holder;
        h.name.setText(bean.getItemName());
        h.remaining.setText(bean.getRemaining());
        h.count.setText(String.valueOf(bean.getCount()));
        h.saleMan.setText(bean.getSaleMan());
        h.select.setImageResource(bean.isSelect() ? R.drawable.pos_btn_chose_on : R.drawable.pos_btn_chose_off);
        h.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tick changes the flag in this adapter, and no listener is told, so the
                // owner reads the choice back from the beans.
                bean.setSelect(!bean.isSelect());
                // Redraws every row, not only the tapped one.
                notifyDataSetChanged();
            }
        });
        h.count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean itself, so the listener works on the same object the row shows.
                listener.selectDetailItem(bean);
            }
        });
        h.saleMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap on the salesperson text goes to deselectDetailItem with the bean.
                listener.deselectDetailItem(bean);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public ImageView select;
        public TextView name;
        public TextView remaining;
        public TextView count;
        public TextView saleMan;

        public Holder(@NonNull View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.iv_select);
            name = itemView.findViewById(R.id.tv_name);
            remaining = itemView.findViewById(R.id.tv_kc);
            count = itemView.findViewById(R.id.tv_number);
            // tv_kc holds the remaining count and tv_sale_man the salesperson; the recharge detail
            // rows fill the same ids with balance and end time.
            saleMan = itemView.findViewById(R.id.tv_sale_man);
        }
    }
}
