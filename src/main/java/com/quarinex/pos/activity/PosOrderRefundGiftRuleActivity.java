/*
 * Shows the gift rules read from the intent, one row per rule, with the rule name, its threshold
 * amount and each gift with its count. On confirm, it copies the goods chosen earlier and adds
 * every rule's gifts after them. The resulting list goes back inside an AfterSaleEvent handed to
 * EventBusHelper.register, not in the result Intent. Both the adapter and the click handler read
 * the shared giftRuleList field, which is filled once in onCreate.
 */
package com.quarinex.pos.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.event.AfterSaleEvent;
import com.quarinex.pos.model.AfterSaleProductInfo;
import com.quarinex.pos.model.PosOrderGiftActiveModel;

import app.event.EventBusHelper;

import route.Route;
import statusbar.StatusBarHelper;
import titlebar.TitleBarHelper;
import util.money.MoneyFormatter;

import java.util.ArrayList;

/**
 * The gift rules that a return takes its order under ("order_gift_rule_list"), each with the gifts
 * that go back with it. Confirming hands the chosen goods ("order_choice_list") and those gifts on
 * to the return screen as an AfterSaleEvent and ends with RESULT_OK, which also closes the goods
 * choice.
 */
@Route(path = "posorderrefundgiftrule")
public class PosOrderRefundGiftRuleActivity extends BSBaseActivity<BSBaseView, BSBasePresenterImpl<BSBaseView>> implements BSBaseView {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R2.id.comfirm)
    public TextView comfirm;

    /**
     * Filled once from the intent; a missing extra leaves it null, which getItemCount treats as no
     * rows.
     */
    public ArrayList<PosOrderGiftActiveModel> giftRuleList;

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_order_refund_gift_rule;
    }

    @Override
    public BSBasePresenterImpl<BSBaseView> createPresenter() {
        return new BSBasePresenterImpl<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.initStatusBar(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBarLayout, this, "退回赠品");
        // Read before the adapter is attached, so its first count already sees the rules.
        giftRuleList = getIntent().getParcelableArrayListExtra("order_gift_rule_list");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new GiftRuleAdapter(this));
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a new list from the goods read out of the intent, so the gifts go onto
                // that copy. For example, two chosen goods plus rules with one and two gifts give
                // five entries: the goods first, then the gifts in rule order.
                ArrayList<AfterSaleProductInfo> list = new ArrayList<>((ArrayList<AfterSaleProductInfo>) getIntent().getSerializableExtra("order_choice_list"));
                for (PosOrderGiftActiveModel rule : giftRuleList) {
                    // Every gift of every rule is returned; no choice per rule is offered on this
                    // screen.
                    list.addAll(rule.getGiftList());
                }
                AfterSaleEvent event = new AfterSaleEvent();
                event.setList(list);
                // The merged list reaches the return screen only through this event.
                EventBusHelper.register(event);
                // The result carries only RESULT_OK and no data Intent; the caller reacts to the
                // code alone.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * One row per gift rule, drawn from the activity's giftRuleList.
     */
    public class GiftRuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public GiftRuleAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous holder is enough, because bind looks up its text views by id each
            // time.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.pos_item_order_refund_gift_rule, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The rule name is followed by two spaces and a fixed prefix before the amount, which
            // MoneyFormatter formats.
            PosOrderGiftActiveModel rule = giftRuleList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(rule.getRuleName() + "  满¥" + MoneyFormatter.format(rule.getFullMoney()));
            StringBuilder gifts = new StringBuilder();
            for (AfterSaleProductInfo gift : rule.getGiftList()) {
                // Entries are joined by two spaces, and the first gets none. Gifts A ×1 and B ×2
                // give "A x1  B x2".
                gifts.append(gifts.length() == 0 ? "" : "  ").append(gift.getItemTitle()).append(" x").append(gift.getReturnNum());
            }
            ((TextView) holder.itemView.findViewById(R.id.tv_gifts)).setText(gifts);
        }

        @Override
        public int getItemCount() {
            // Zero rows when the extra was missing, so a null list never reaches onBindViewHolder.
            return giftRuleList == null ? 0 : giftRuleList.size();
        }
    }
}
