/*
 * Binds each rechargeable package into one line of the platform's simple_list_item_1 layout,
 * showing its name and recharge price. A tap passes the package and its position to the listener.
 */
package com.quarinex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.pos.model.PosRechargeModel;
import com.quarinex.pos.presenter.PosRechargeContract;

/**
 * The service packages that can be recharged: one row a package, its name and recharge price; a
 * tap hands the package to the listener.
 */
public class PosRechargeAdapter extends AbsAdapter<PosRechargeModel.RechargeableListBean> {

    /**
     * Used only to inflate rows.
     */
    public Context context;
    public PosRechargeContract.RechargeItemListener listener;

    public PosRechargeAdapter(Context context, PosRechargeContract.RechargeItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of this platform layout is a TextView, which the cast in onBindViewHolder
        // relies on.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final PosRechargeModel.RechargeableListBean bean = getItem(position);
        ((TextView) holder.itemView).setText(bean.getPkgName() + "  " + bean.getRechargePrice());
        // The position passed on is the one this row had when it was bound.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(bean, position));
    }
}
