/*
 * Binds each part of a combination into a row that holds one text line per validity-period batch;
 * the lines are built during binding. A tap on a batch line hands that batch to the listener,
 * which is responsible for the count. The adapter itself never changes the data or refreshes.
 */
package com.quarinex.pos.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.pos.R;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.SingleValidityPeriodResponse;
import com.quarinex.pos.presenter.PosCombinationValidityPeriodContract;

/**
 * A combination and its parts: the first row is the combination, each other row a part with its
 * count and one line per validity-period batch (batch, production date, stock, count taken);
 * tapping a batch asks for its count.
 */
public class PosCombinationValidityPeriodAdapter extends AbsAdapter<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> {

    /**
     * Used to inflate rows and to create the batch lines.
     */
    public Context context;
    /**
     * Receives every tapped batch.
     */
    public PosCombinationValidityPeriodContract.OnValueClickListener listener;

    public PosCombinationValidityPeriodAdapter(Context context, PosCombinationValidityPeriodContract.OnValueClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A plain holder; views are looked up at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.pos_item_suit_specification, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean part = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(part.getSkuTitleX() + " ×" + part.getCount());
        LinearLayout batches = holder.itemView.findViewById(R.id.ll_skus);
        // Cleared on every bind, because a recycled row still holds the batch lines of the part it
        // showed before.
        batches.removeAllViews();
        // A part with no batch list shows its title and nothing below it.
        if (part.getDetailBeans() == null) {
            return;
        }
        for (final SingleValidityPeriodResponse.ResultBean.DetailBean detail : part.getDetailBeans()) {
            TextView line = new TextView(context);
            line.setGravity(Gravity.CENTER_VERTICAL);
            // 40dp converted to pixels: at a density of 2.0 the minimum height is 80 px.
            line.setMinHeight((int) (40 * context.getResources().getDisplayMetrics().density));
            line.setText(detail.getBatchNum() + "  " + detail.getProductDate() + "  库存" + detail.getAmount() + "  数量" + detail.getCount());
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `detail` is final per loop pass, so each line reports its own batch.
                    listener.setValueOnClickListener(detail);
                }
            });
            // Each line fills the row's width and is as tall as its text.
            batches.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
