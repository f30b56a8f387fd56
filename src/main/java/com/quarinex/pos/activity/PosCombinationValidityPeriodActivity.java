package com.quarinex.pos.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.quarinex.pos.R;
import com.quarinex.pos.adapter.PosCombinationValidityPeriodAdapter;
import com.quarinex.pos.dialog.PosInputDialog;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.SingleValidityPeriodResponse;
import com.quarinex.pos.presenter.PosCombinationValidityPeriodContract;
import com.quarinex.pos.presenter.PosCombinationValidityPeriodPresenter;

import dialog.PrintCallback;

import route.Route;

import statusbar.StatusBarHelper;

import titlebar.TitleBarHelper;

/**
 * The batches of a combination's lot-controlled parts. Extras: "products" (the combination, its
 * parts in vecBindPo), "posid", "uid", "index", "isUpdate" (the batches of a cart line already
 * there) and "isZenPin" (a gift). Each part's batch counts must make up its count; confirm puts
 * the combination with its batches in the cart and returns the next "index".
 */
@Route(path = "goodcombinationsselect")
public class PosCombinationValidityPeriodActivity extends
        PosChoiceListActivity<PosCombinationValidityPeriodContract.View, PosCombinationValidityPeriodPresenter, QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean>
        implements PosCombinationValidityPeriodContract.View, PosCombinationValidityPeriodContract.OnValueClickListener {

    @Override
    public PosCombinationValidityPeriodPresenter createPresenter() {
        return new PosCombinationValidityPeriodPresenter();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new PosCombinationValidityPeriodAdapter(context, this);
    }

    @Override
    public void setValueOnClickListener(final SingleValidityPeriodResponse.ResultBean.DetailBean detailBean) {
        PosInputDialog.newInstance("数量", "请输入数量", String.valueOf(detailBean.getCount()), "number", new PrintCallback() {
            @Override
            public void onFailure(String number) {
                // A digit string too long for an int leaves the count as it was.
                try {
                    detailBean.setCount(Integer.parseInt(number));
                } catch (NumberFormatException e) {
                    return;
                }
                getRecyclerAdapter().notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        }).show(getSupportFragmentManager(), null);
    }

    @Override
    @OnClick({4838})
    public void onClick(View view) {
        getPresenter().onCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarDrawable(this, getTitleBarLayout(), R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setupTitleBar(getTitleBarLayout(), this, "选择效期", null, true);
        getPresenter().addGoodsWithValidity((QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) getIntent().getSerializableExtra("products"),
                getIntent().getStringExtra("posid"), getIntent().getStringExtra("uid"), getIntent().getIntExtra("index", 0),
                getIntent().getBooleanExtra("isUpdate", false), getIntent().getBooleanExtra("isZenPin", false));
        onRefresh(getRefreshLayout());
    }
}
