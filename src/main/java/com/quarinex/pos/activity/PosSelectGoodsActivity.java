package com.quarinex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.quarinex.pos.R;
import com.quarinex.pos.adapter.PosSelectGoodsAdapter;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.presenter.PosSelectGoodsContract;
import com.quarinex.pos.presenter.PosSelectGoodsPresenter;
import com.quarinex.router.Router;

import route.Route;

import statusbar.StatusBarHelper;

import titlebar.TitleBarHelper;

/**
 * Picks goods among several a search or code found ("products"), for the cart of "posid" and
 * "uid" ("isZenPin": as gifts; "isNewAddCart": each through the add-item check). Confirm walks the
 * ticked goods: each goes into the cart, or first to the page its goods needs (specification,
 * batches, combination), whose result ("index") moves the walk on; the screen closes after the
 * last.
 */
@Route(path = "goodsselect")
public class PosSelectGoodsActivity extends
        PosChoiceListActivity<PosSelectGoodsContract.View, PosSelectGoodsPresenter, QueryGoodsResponse.ResultBean.ProductsBean.RowsBean>
        implements PosSelectGoodsContract.View {

    @Override
    public PosSelectGoodsPresenter createPresenter() {
        return new PosSelectGoodsPresenter();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new PosSelectGoodsAdapter(context);
    }

    @Override
    public void openPage(String path, Bundle bundle) {
        Router.getInstance().build(path).with(bundle).navigation(this, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            getPresenter().setSelectedIndex(data.getIntExtra("index", getPresenter().getIndex() + 1));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({4838})
    public void onClick(View view) {
        getPresenter().showEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarDrawable(this, getTitleBarLayout(), R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setupTitleBar(getTitleBarLayout(), this, "选择商品", null, true);
        QueryGoodsResponse.ResultBean.ProductsBean products = (QueryGoodsResponse.ResultBean.ProductsBean) getIntent().getSerializableExtra("products");
        getPresenter().showGoods(products.getRows(), getIntent().getStringExtra("posid"), getIntent().getStringExtra("uid"),
                getIntent().getBooleanExtra("isZenPin", false), getIntent().getBooleanExtra("isNewAddCart", false));
        onRefresh(getRefreshLayout());
    }
}
