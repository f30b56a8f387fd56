/*
 * Binds each stage of a staged gift rule and nests a PosSelectGiftAdapter in the row for that
 * stage's goods. All four stage taps go to one listener method, onStageSelected, with an action
 * code: 0 for the minus, 1 for the plus, 2 for a tap on the number, and 3 after a fresh pick. Taps
 * in the nested goods list are sent on with the stage's position instead of the goods' own
 * position, so the listener learns which stage is meant and reads the goods from the bean it
 * receives. The stage's choice is kept on the bean's select flag.
 */
package com.quarinex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.pos.R;
import com.quarinex.pos.model.PosGiftSaleResponse;
import com.quarinex.pos.presenter.PosSelectGiftContract;
import com.quarinex.pos.presenter.PosSelectGiftGradientContract;

/**
 * The stages of a staged gift rule: the stage's name, whether it is chosen, how many times it is
 * taken (minus and plus, or typed on the number), and its gifts in the rows of the flat gift
 * choice, whose callbacks carry the stage's position.
 */
public class PosSelectGiftGadientAdapter extends AbsAdapter<PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean> {

    public Context context;
    public PosSelectGiftGradientContract.GradientActionListener listener;

    public PosSelectGiftGadientAdapter(Context context, PosSelectGiftGradientContract.GradientActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pos_item_select_gift_gradient, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean bean = getItem(position);
        Holder h = (Holder) holder;
        h.name.setText(bean.getName());
        // The label is worked out from the bean's flag at every bind, so a rebind after the flag
        // changes is enough to update it.
        h.select.setText(bean.isSelect() ? "已选" : "选择");
        h.number.setText(String.valueOf(bean.getNum()));
        h.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the check, so code 3 goes out only when a tap turns
                // the stage on; turning it off sends only the row refresh and resetStages.
                bean.setSelect(!bean.isSelect());
                if (bean.isSelect()) {
                    // A stage just chosen is taken once more when the order still allows it.
                    listener.onStageSelected(bean, 3, position);
                }
                // Rebinding this row also builds a new nested goods adapter for it.
                notifyItemChanged(position);
                // The price counts the chosen stages only.
                listener.resetStages();
            }
        });
        h.number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStageSelected(bean, 2, position);
            }
        });
        h.subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStageSelected(bean, 0, position);
            }
        });
        h.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStageSelected(bean, 1, position);
            }
        });
        // A new nested adapter is made at every bind and keeps nothing between binds; the goods'
        // counts live on the stage's SkuListBean objects.
        PosSelectGiftAdapter skuAdapter = new PosSelectGiftAdapter(context, new PosSelectGiftContract.SkuActionListener() {
            @Override
            public void onSkuIncrease(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int skuPosition) {
                // skuPosition is dropped and the stage position passed on. For example, a tap on
                // the third goods of the second stage reaches the listener with position 1.
                listener.onSkuIncrease(skuListBean, position);
            }

            @Override
            public void onSkuDecrease(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int skuPosition) {
                listener.onSkuDecrease(skuListBean, position);
            }

            @Override
            public void onSkuSelect(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int skuPosition) {
                listener.onSkuSelect(skuListBean, position);
            }
        });
        // The nested list gets exactly this stage's goods; the layout manager it needs was set
        // once in the holder.
        skuAdapter.setNewList(bean.getSkuList());
        h.skuList.setAdapter(skuAdapter);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView select;
        public TextView number;
        public View subtract;
        public View add;
        public RecyclerView skuList;

        public Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            select = itemView.findViewById(R.id.tv_select);
            number = itemView.findViewById(R.id.tv_number);
            subtract = itemView.findViewById(R.id.iv_subtract);
            add = itemView.findViewById(R.id.iv_add);
            skuList = itemView.findViewById(R.id.recycler_view);
            // Set once per holder because holders are reused; only the nested adapter changes at
            // each bind.
            skuList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }
}
