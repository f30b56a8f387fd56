/*
 * Shows the gift rules the cart meets and lets the cashier pick gifts for each rule on a separate
 * screen. A row tap sends the rule with its row, posid and uid under request code 1. The picked
 * rule comes back in onActivityResult and replaces the row with the same rule id. The confirm
 * button hands the saved salesperson to the presenter's queryGifts.
 */
package com.quarinex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.quarinex.pos.R;
import com.quarinex.pos.adapter.PosGiftDistributionAdapter;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PosGiftSaleResponse;
import com.quarinex.pos.presenter.PosGiftDistributionContract;
import com.quarinex.pos.presenter.PosGiftDistributionPresenter;
import com.quarinex.router.Router;

import route.Route;

import statusbar.StatusBarHelper;

import titlebar.TitleBarHelper;

import util.SpUtil;

/**
 * Gift choice at settlement. The extras "giftSale" (the rules the cart meets), "uid", "posid",
 * "companyid" and "memberinfo" come from the sale screen. A rule's row opens "giftselect" for its
 * gifts, "giftselectgradient" for a rule with stages; confirming puts the chosen gifts in the cart, with the sale's salesperson, and opens the
 * cashier.
 */
@Route(path = "goodgiftdistributionsselect")
public class PosGiftDistributionActivity extends
        PosChoiceListActivity<PosGiftDistributionContract.View, PosGiftDistributionPresenter, PosGiftSaleResponse.ResultBean.RuleListBean>
        implements PosGiftDistributionContract.View, PosGiftDistributionContract.ItemClickListener {

    /**
     * Read from the Intent in onCreate and passed on to each gift picker.
     */
    public String posId;
    public String uid;

    @Override
    public PosGiftDistributionPresenter createPresenter() {
        return new PosGiftDistributionPresenter();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new PosGiftDistributionAdapter(context, this);
    }

    @Override
    public void onItemClick(PosGiftSaleResponse.ResultBean.RuleListBean ruleBean, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ruleListBean", ruleBean);
        bundle.putInt("index", position);
        bundle.putString("posid", posId);
        bundle.putString("uid", uid);
        // A non-zero stage mode picks the staged picker and 0 picks the plain one. Both are
        // started with request code 1, the code onActivityResult checks.
        Router.getInstance().build(ruleBean.getStageMode() != 0 ? "giftselectgradient" : "giftselect").with(bundle).navigation(this, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The rule comes back with its gifts chosen and takes the place of the row with its id.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            PosGiftSaleResponse.ResultBean.RuleListBean rule = (PosGiftSaleResponse.ResultBean.RuleListBean) data.getSerializableExtra("ruleListBean");
            PosGiftDistributionAdapter adapter = (PosGiftDistributionAdapter) getRecyclerAdapter();
            // Every row with an equal rule id is replaced, not just the first; TextUtils.equals
            // also treats two null ids as equal.
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                if (TextUtils.equals(adapter.getDataList().get(i).getRuleId(), rule.getRuleId())) {
                    adapter.getDataList().set(i, rule);
                }
            }
            // One full redraw after the loop covers however many rows were swapped.
            adapter.notifyDataSetChanged();
        }
        // The superclass still gets every result, including this one.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({4838})
    public void onClick(View view) {
        // The salesperson name and code come from the values stored under sale_man_1 and
        // sale_code_1; each is empty when none was saved.
        getPresenter().queryGifts(SpUtil.getString("sale_man_1", ""), SpUtil.getString("sale_code_1", ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarDrawable(this, getTitleBarLayout(), R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setupTitleBar(getTitleBarLayout(), this, "赠品发放", null, true);
        posId = getIntent().getStringExtra("posid");
        uid = getIntent().getStringExtra("uid");
        // The "giftSale" extra must be present, as its result's rule list is read directly.
        PosGiftSaleResponse giftSale = (PosGiftSaleResponse) getIntent().getSerializableExtra("giftSale");
        // The presenter gets the rules together with the ids and the member info from the Intent.
        getPresenter().submitGifts(giftSale.getResult().getRuleList(), posId, uid,
                getIntent().getStringExtra("companyid"), (MemberLoginInfo) getIntent().getSerializableExtra("memberinfo"));
    }
}
