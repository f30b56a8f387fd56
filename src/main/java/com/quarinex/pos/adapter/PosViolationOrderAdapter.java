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
import com.quarinex.pos.model.ViolationOrderListResponse;
import com.quarinex.pos.presenter.PosViolationOrderContract;

/**
 * The orders that may be taken up; tapping a row picks or unpicks it.
 */
public class PosViolationOrderAdapter extends AbsAdapter<ViolationOrderListResponse.ResultBean> {

    public Context context;
    public PosViolationOrderContract.ViolationOrderItemListener callback;

    public PosViolationOrderAdapter(Context context, PosViolationOrderContract.ViolationOrderItemListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pos_item_schedule_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViolationOrderListResponse.ResultBean bean = getItem(position);
        Holder h = (Holder) holder;
        h.name.setText(bean.getBillNumber());
        h.time.setText(bean.getSubAmount());
        h.select.setImageResource(bean.isSelect() ? R.drawable.pos_btn_chose_on : R.drawable.pos_btn_chose_off);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setSelect(!bean.isSelect());
                notifyDataSetChanged();
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public ImageView select;
        public TextView name;
        public TextView time;

        public Holder(@NonNull View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.iv_select);
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_content);
        }
    }
}
