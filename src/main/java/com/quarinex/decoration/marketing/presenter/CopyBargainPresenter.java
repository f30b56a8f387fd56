package com.quarinex.decoration.marketing.presenter;

import android.os.Bundle;

import com.quarinex.decoration.editer.model.ProductDetailResponse;
import com.quarinex.decoration.marketing.model.SalableMarketingListItem;

/**
 * The bargain presenter under the names the copy-bargain screen calls its actions by.
 */
public class CopyBargainPresenter extends BargainPresenter {

    public CopyBargainPresenter() {
        copy = true;
    }

    /**
     * The copy screen asks for no store list itself: it comes with the bargain it copies.
     */
    @Override
    public void setBundle(Bundle bundle) {
        super.setBundle(bundle);
        getShopList();
    }

    public void changeGoods() {
        selectProduct();
    }

    public void bindGoods(SalableMarketingListItem item) {
        setGoodsInfo(item);
    }

    public void addProductDetail(ProductDetailResponse.ResultBean data) {
        setProductDetail(data);
    }

    public void editGoodsDetail() {
        editDetail();
    }
}
