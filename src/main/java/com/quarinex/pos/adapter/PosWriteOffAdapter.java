/*
 * Binds usable service packages, each row showing the package name, the remaining count, and a
 * tick drawn from the bean's select flag. A tap goes straight to the WriteOffItemListener with the
 * bean and its bind-time position. The adapter never changes the flag itself, so the tick changes
 * only when other code sets the flag and refreshes the list.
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
import com.quarinex.pos.presenter.PosWriteOffContract;

/**
 * The usable service packages; tapping one opens its items, the tick shows whether any is chosen.
 */
public class PosWriteOffAdapter extends AbsAdapter<PosWriteOffModel.UsableListBean> {

    public Context context;
    public PosWriteOffContract.WriteOffItemListener listener;

    public PosWriteOffAdapter(Context context, PosWriteOffContract.WriteOffItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pos_item_write_off, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final PosWriteOffModel.UsableListBean bean = getItem(position);
        Holder h = (Holder) holder;
        h.name.setText(bean.getPkgName());
        // Goes through String.valueOf so the number shows as its digits; a bare int passed to
        // setText would be read as a resource id.
        h.number.setText(String.valueOf(bean.getSurplusNum()));
        h.select.setImageResource(bean.isSelect() ? R.drawable.pos_btn_chose_on : R.drawable.pos_btn_chose_off);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one from bind time and is valid only until the list changes
                // without a rebind.
                listener.selectUsableItem(bean, position);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public ImageView select;
        public TextView name;
        public TextView number;

        public Holder(@NonNull View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.iv_select);
            name = itemView.findViewById(R.id.tv_name);
            number = itemView.findViewById(R.id.tv_number);
        }
    }
}
