package com.quarinex.pos.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.quarinex.pos.R;
import com.quarinex.pos.adapter.PosProductSuitVariousSpecificationAdapter;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.presenter.PosProductSuitVariousSpecificationContract;
import com.quarinex.pos.presenter.PosProductSuitVariousSpecificationPresenter;

import route.Route;

import statusbar.StatusBarHelper;

import titlebar.TitleBarHelper;

/**
 * Chooses the SKUs of a suit's parts. Extras: "products" (the suit, its parts in vecBindPo),
 * "posid", "uid", "index", "isZenPin" (a gift) and "isTuiHuo" (a return without its order).
 * Confirm hands the suit with its chosen SKUs to the presenter, which puts it in the cart, gives
 * it as a gift or hands it to the return.
 */
@Route(path = "posproductsuitvariousspecification")
public class PosProductSuitVariousSpecificationActivity extends
        PosChoiceListActivity<PosProductSuitVariousSpecificationContract.View, PosProductSuitVariousSpecificationPresenter, QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean>
        implements PosProductSuitVariousSpecificationContract.View {

    @Override
    public PosProductSuitVariousSpecificationPresenter createPresenter() {
        return new PosProductSuitVariousSpecificationPresenter();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new PosProductSuitVariousSpecificationAdapter(context);
    }

    @Override
    @OnClick({4838})
    public void onClick(View view) {
        getPresenter().reloadProducts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarDrawable(this, getTitleBarLayout(), R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setupTitleBar(getTitleBarLayout(), this, "选择规格", null, true);
        getPresenter().selectRow((QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) getIntent().getSerializableExtra("products"),
                getIntent().getStringExtra("posid"), getIntent().getStringExtra("uid"), getIntent().getIntExtra("index", 0),
                getIntent().getBooleanExtra("isZenPin", false), getIntent().getBooleanExtra("isTuiHuo", false));
        onRefresh(getRefreshLayout());
    }
}
