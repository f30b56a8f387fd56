/*
 * Shows the sale screen built on BasePosSaleFragment with a PosGoodsSaleListPresenter. When
 * showSkuList reports goods already in the member's cart, a dialog asks whether to bring them in.
 * Confirming passes the items and uid to renderGoods. Cancelling resets the screen through
 * initCashier.
 */
package com.quarinex.pos.fragment;

import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.pos.model.QueryShopCarResponse;
import com.quarinex.pos.presenter.PosGoodsListContract;
import com.quarinex.pos.presenter.PosGoodsSaleListPresenter;

import java.util.List;

import dialog.ConfirmCallback;

public class PosGoodsSaleFragment extends BasePosSaleFragment<PosGoodsListContract.View, PosGoodsSaleListPresenter, QueryShopCarResponse.SkuListBean> {
    @Override
    public void showSkuList(List<QueryShopCarResponse.SkuListBean> skuList, String uid) {
        // The dialog is created with false as its third argument and shown without a tag. It
        // closes over skuList and uid, so the values delivered here are the ones used when the
        // user answers.
        BaseConfirmDialog.newInstance("提示","当前会员购物车有商品，是否需要调入", false, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                getPresenter().renderGoods(skuList, uid);
            }

            @Override
            public void onCancel() {
                getPresenter().initCashier();
            }
        }).show(getFragmentManager(), null);
    }

    @Override
    public PosGoodsSaleListPresenter createPresenter() {
        return new PosGoodsSaleListPresenter();
    }
}
