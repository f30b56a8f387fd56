/*
 * Gift choice screen for a rule with stages, built on the shared choice list screen. onCreate
 * hands the rule and the cart ids to the presenter and makes Enter in the search box start a
 * search. The adapter reports stage and gift taps back through GradientActionListener, and each
 * tap becomes a presenter call, some only after a number dialog. The presenter drives the view
 * through setPrice, navigateTo and resetStages. Pages opened by navigateTo return their goods
 * through onActivityResult to selectProduct.
 */
package com.quarinex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.pos.R;
import com.quarinex.pos.adapter.PosSelectGiftGadientAdapter;
import com.quarinex.pos.dialog.PosInputDialog;
import com.quarinex.pos.model.PosGiftSaleResponse;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.presenter.PosSelectGiftGradientContract;
import com.quarinex.pos.presenter.PosSelectGiftGradientPresenter;
import com.quarinex.router.Router;

import dialog.PrintCallback;

import route.Route;

import statusbar.StatusBarHelper;

import titlebar.TitleBarHelper;

import util.money.MoneyFormatter;

/**
 * Gift choice for a rule with stages: each stage of the rule, how many times it is taken and its
 * gifts. The extras "ruleListBean", "index", "posid" and "uid" feed the presenter; a search (its
 * button or Enter) lists the stages giving the goods typed; confirming hands the rule back under
 * "ruleListBean". A gift with specifications or batches is picked on their
 * screens (requests 1 and 2).
 */
@Route(path = "giftselectgradient")
public class PosSelectGiftGradientActivity extends
        PosChoiceListActivity<PosSelectGiftGradientContract.View, PosSelectGiftGradientPresenter, PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean>
        implements PosSelectGiftGradientContract.View, PosSelectGiftGradientContract.GradientActionListener {

    @BindView(4876)
    public TextView tvJiner;

    @BindView(4449)
    public EditText searchEdit;

    @BindView(4443)
    public TextView search;

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_select_gift_gradient;
    }

    @Override
    public PosSelectGiftGradientPresenter createPresenter() {
        return new PosSelectGiftGradientPresenter();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Passing this as the listener sends the adapter's stage and gift taps to the on...
        // methods below.
        return new PosSelectGiftGadientAdapter(context, this);
    }

    @Override
    public void navigateTo(String path, Bundle bundle, int requestCode) {
        // Opened for a result, so the goods picked there come back through onActivityResult.
        Router.getInstance().build(path).with(bundle).navigation(this, requestCode);
    }

    @Override
    public void setPrice(String price) {
        // The presenter's price string is formatted before it is shown in tvJiner.
        tvJiner.setText(MoneyFormatter.format(price));
    }

    @Override
    public void resetStages() {
        // Answers the presenter's reset request by calling its confirmSelection.
        getPresenter().confirmSelection();
    }

    @Override
    public void onStageSelected(final PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean stagesBean, int pos, final int parentPos) {
        // Any choice other than 2 goes straight to the presenter with no dialog.
        if (pos != 2) {
            getPresenter().selectStage(stagesBean, pos, parentPos);
            return;
        }
        // 2: the number of times the stage is taken, typed.
        PosInputDialog.newInstance("提示", "请输入梯度数量", "", "number", new PrintCallback() {
            @Override
            public void onFailure(String number) {
                // The dialog hands the typed text to onFailure. It is stored on the stage before
                // selectStage runs with 2, so the presenter can read it from the bean. Cancelling
                // leaves the stage as it was.
                stagesBean.setDialogNumber(number);
                getPresenter().selectStage(stagesBean, 2, parentPos);
            }

            @Override
            public void onCancel() {

            }
        }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void onSkuIncrease(final PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, final int parentPos) {
        PosInputDialog.newInstance("提示", "请输入数量", "", "number", new PrintCallback() {
            @Override
            public void onFailure(String number) {
                // The typed number replaces count2 instead of adding to it. selectSku then gets
                // the gift together with its parent stage's position. Cancelling changes nothing.
                skuListBean.setCount2(Integer.parseInt(number));
                getPresenter().selectSku(skuListBean, parentPos);
            }

            @Override
            public void onCancel() {

            }
        }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void onSkuDecrease(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int parentPos) {
        // Decrease and select both pass the gift unchanged to the same selectSku call, without any
        // dialog.
        getPresenter().selectSku(skuListBean, parentPos);
    }

    @Override
    public void onSkuSelect(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int parentPos) {
        getPresenter().selectSku(skuListBean, parentPos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code takes this path. A cancelled pick, or a result with no data, leaves
        // the selection unchanged.
        if (resultCode == RESULT_OK && data != null) {
            getPresenter().selectProduct((QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) data.getSerializableExtra("products"),
                    data.getStringExtra("ValidType"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({4838, 4443})
    public void onClick(View view) {
        // Both bound buttons arrive here. Any id other than search clears the selection through
        // the presenter.
        if (view.getId() == R.id.search) {
            getPresenter().searchGoods(searchEdit.getText().toString());
        } else {
            getPresenter().clearSelection();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarDrawable(this, getTitleBarLayout(), R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setupTitleBar(getTitleBarLayout(), this, "选择赠品", null, true);
        // Starts the presenter with the rule before the search box is wired; index is 0 when the
        // extra is absent.
        getPresenter().submitGift((PosGiftSaleResponse.ResultBean.RuleListBean) getIntent().getSerializableExtra("ruleListBean"),
                getIntent().getIntExtra("index", 0), getIntent().getStringExtra("posid"), getIntent().getStringExtra("uid"));
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only a key event carrying Enter starts a search. An editor action with no event
            // returns false, so the default handling runs.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                getPresenter().searchGoods(searchEdit.getText().toString());
                return true;
            }
            return false;
        });
    }
}
