/*
 * Lists the validity-period detail rows for one product in a refreshable list, and lets the user
 * set a quantity on each row through an input dialog. onCreate reads the product and several
 * intent extras and passes them to the presenter's addValidityItem. The adapter gets the activity
 * as its item listener, so a row tap reaches setValueOnClickListener. An accepted quantity is
 * written into that row's detail, and the whole list is redrawn. The submit button calls
 * clearSelection on the presenter.
 */
package com.quarinex.pos.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.adapter.PosSingleValidityPeriodAdapter;
import com.quarinex.pos.dialog.PosInputDialog;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.SingleValidityPeriodResponse;
import com.quarinex.pos.presenter.PosSingleValidityPeriodContract;
import com.quarinex.pos.presenter.PosSingleValidityPeriodPresenter;

import route.Route;

import util.ToastUtils;

import titlebar.TitleBarHelper;

import dialog.PrintCallback;

import statusbar.StatusBarHelper;

import amount.DecimalAmount;

@Route(path = "goodsinglesselect")
public class PosSingleValidityPeriodActivity extends BaseRecyclerRefreshActivity<PosSingleValidityPeriodContract.View, PosSingleValidityPeriodPresenter, SingleValidityPeriodResponse.ResultBean.DetailBean> implements PosSingleValidityPeriodContract.View, PosSingleValidityPeriodContract.ValidityPeriodItemListener {


    /**
     * Product taken from the "products" extra in onCreate and passed to the presenter.
     */
    public QueryGoodsResponse.ResultBean.ProductsBean.RowsBean selectedProduct;

    /**
     * Both static helpers return the same activity context, used as the toast context for the two
     * rejection messages.
     */
    public static Context getToastContext(PosSingleValidityPeriodActivity activity) {
        return activity.context;
    }

    public static Context getStockToastContext(PosSingleValidityPeriodActivity activity) {
        return activity.context;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The activity is passed as the listener, so row taps call setValueOnClickListener.
        return new PosSingleValidityPeriodAdapter(context, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_single_validity_period;
    }

    @Override
    public PosSingleValidityPeriodPresenter createPresenter() {
        return new PosSingleValidityPeriodPresenter();
    }


    @Override
    public void setValueOnClickListener(final SingleValidityPeriodResponse.ResultBean.DetailBean detail) {
        // The entered text arrives in the callback's onFailure. That method is where input is
        // checked and applied, not a failure path.
        PosInputDialog.newInstance("提示", "请输入数量", "", "number", new PrintCallback() {
            @Override
            public void onFailure(String unitPrice) {
                // The quantity must be between 0 and the row's amount, both ends allowed. For
                // example, with amount "5", "6" is rejected with the stock message, while "5" or
                // "3" is stored as the count.
                if (new DecimalAmount(unitPrice).compareTo(new DecimalAmount("0")) < 0) {
                    ToastUtils.show(getToastContext(PosSingleValidityPeriodActivity.this), "销售数量不能小于0");
                } else if (new DecimalAmount(unitPrice).compareTo(new DecimalAmount(detail.getAmount())) > 0) {
                    ToastUtils.show(getStockToastContext(PosSingleValidityPeriodActivity.this), "销售数量不能大于库存数量");
                } else {
                    // The count is stored as the intValue of the entered amount.
                    detail.setCount(new DecimalAmount(unitPrice).intValue());
                    // Redraws the whole list rather than just the changed row.
                    getRecyclerAdapter().notifyDataSetChanged();
                }
            }

            // Cancelling leaves the row's count unchanged.
            @Override
            public void onCancel() {
            }
        }).show(getSupportFragmentManager(), null);
    }

    @OnClick({R.id.submit})
    public void onClick(View view) {
        // The id check matters only if this handler is bound to more views; for submit it always
        // clears the selection through the presenter.
        if (view.getId() == R.id.submit) {
            getPresenter().clearSelection();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarBackground(this, getTitleBarLayout(),
                R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setUpTitleBar(getTitleBarLayout(), this, "选择效期", null, true);
        // Cast to the row type; a missing extra yields null, which is passed on as is.
        selectedProduct = (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) getIntent().getSerializableExtra("products");
        // Missing extras fall back to index 0 and false for all three flags.
        getPresenter().addValidityItem(selectedProduct, getIntent().getStringExtra("posid"), getIntent().getStringExtra("uid"), getIntent().getIntExtra("index", 0), getIntent().getBooleanExtra("isUpdate", false), getIntent().getBooleanExtra("isZenPin", false), getIntent().getBooleanExtra("isGzZenPin", false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Light status bar mode is applied again on every resume, not only at creation.
        StatusBarHelper.setLightMode(this);
        String refer_Url;
        if (getIntent() != null) {
            refer_Url = getIntent().getStringExtra("key_refer_url");
        } else refer_Url = null;
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosSingleValidityPeriodActivity",
                "com.quarinex.pos.activity.PosSingleValidityPeriodActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, refer_Url);
    }
}
