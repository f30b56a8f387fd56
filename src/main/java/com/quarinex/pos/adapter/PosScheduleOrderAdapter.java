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
import com.quarinex.pos.model.DiaoDanResponse;
import com.quarinex.pos.presenter.PosScheduleOrderContract;

/**
 * The held carts; tapping a row picks or unpicks it.
 */
public class PosScheduleOrderAdapter extends AbsAdapter<DiaoDanResponse.SuspendListBean> {

    public Context context;
    public PosScheduleOrderContract.ScheduleOrderCallback callback;

    public PosScheduleOrderAdapter(Context context, PosScheduleOrderContract.ScheduleOrderCallback callback) {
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
        final DiaoDanResponse.SuspendListBean bean = getItem(position);
        Holder h = (Holder) holder;
        h.name.setText(bean.getUid());
        h.time.setText(bean.getSuspendTime());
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
