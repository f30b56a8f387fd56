/*
 * Lists the promotion rules from the "promotion" extra, each with its money, and shows their sum
 * above the list. It reuses the specification screen's layouts: tv_name carries the sum and each
 * row's tv_select shows its rule's amount. The screen calls no presenter method. Confirming only
 * returns RESULT_OK and closes the screen.
 */
package com.quarinex.pos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.model.ConfirmOrderResponse;

import route.Route;
import titlebar.TitleBarHelper;
import statusbar.StatusBarHelper;
import util.money.MoneyFormatter;

import java.util.ArrayList;

/**
 * The cashier's promotion rules: lists the price promotions the order gets ("promotion"), each with
 * what it takes off, and their sum; confirming hands RESULT_OK back, and the cashier confirms the
 * order again.
 */
@Route(path = "promotionrule")
public class PosPromotionRuleActivity extends BSBaseActivity<BSBaseView, BSBasePresenterImpl<BSBaseView>> implements BSBaseView {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;

    @BindView(R2.id.tv_name)
    public TextView tvName;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * onCreate replaces this with the extra's list. RuleAdapter reads it directly for the row
     * count and for each row.
     */
    public ArrayList<ConfirmOrderResponse.PromotionRule> rules = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_various_specification;
    }

    @Override
    public BSBasePresenterImpl<BSBaseView> createPresenter() {
        // The screen calls nothing on its presenter; a plain BSBasePresenterImpl only fills the
        // presenter type the base activity requires.
        return new BSBasePresenterImpl<>();
    }

    @OnClick({R2.id.tv_ensure})
    public void onClick(View view) {
        // The returned Intent carries no extras, so the caller only learns that the user
        // confirmed.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.initStatusBar(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBarLayout, this, "促销规则");
        // Unchecked cast of the serializable extra. The list keeps the order the caller gave it.
        rules = (ArrayList<ConfirmOrderResponse.PromotionRule>) getIntent().getSerializableExtra("promotion");
        // Each rule's money must be a whole-number string and is summed as a long. Rules "150" and
        // "50" give 200, which MoneyFormatter formats once for the header.
        long total = 0;
        for (ConfirmOrderResponse.PromotionRule rule : rules) {
            total += Long.parseLong(rule.getMoney());
        }
        tvName.setText("促销优惠 " + getString(R.string.pos_discount_amount, MoneyFormatter.format(total)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RuleAdapter(this));
    }

    public class RuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public RuleAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.pos_item_various_specification, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row formats its own money string, while the header formats the summed long.
            ConfirmOrderResponse.PromotionRule rule = rules.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(rule.getRuleName());
            ((TextView) holder.itemView.findViewById(R.id.tv_select)).setText(getString(R.string.pos_discount_amount, MoneyFormatter.format(rule.getMoney())));
        }

        @Override
        public int getItemCount() {
            // Rows have no tap handling; the list is for display only.
            return rules.size();
        }
    }
}
