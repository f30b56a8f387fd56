/*
 * Runs the group buying presenter in copy mode. It sets copy when built, asks for the store list
 * once the parent has read the bundle, and forwards the copy screen's action names to
 * GroupBuyingPresenter methods. Goods picked on this screen reach the inherited handler as a
 * ProductInfoEvent built here.
 */
package com.quarinex.decoration.marketing.presenter;

import android.os.Bundle;

import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.decoration.editer.model.ProductDetailResponse;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.SalableMarketingListItem;

import event.ProductInfoEvent;

/**
 * The group buying presenter under the names the copy-group-buying screen calls its actions by.
 */
public class CopyBuyingPresenter extends GroupBuyingPresenter {

    /**
     * Set in the constructor, so copy is already true when setBundle runs.
     */
    public CopyBuyingPresenter() {
        copy = true;
    }

    /**
     * The copy screen asks for no store list itself: it comes with the group buying it copies.
     */
    @Override
    public void setBundle(Bundle bundle) {
        super.setBundle(bundle);
        // Runs after super.setBundle, so the parent's bundle handling comes first.
        getShopList();
    }

    public void addRelGoods() {
        chooseGoods();
    }

    public void changeRelGoods() {
        changeGoods();
    }

    public void refreshRelGoods() {
        refresh();
    }

    public void editGraphicDetail() {
        openGraphicDetail();
    }

    public void setRelGoodsInfo(ProductInfo info) {
        // Wraps the info in a new ProductInfoEvent and calls the inherited handler directly,
        // without posting through an event bus.
        ProductInfoEvent event = new ProductInfoEvent();
        event.setInfo(info);
        onEventMainThread(event);
    }

    public void setRelServiceInfo(SalableMarketingListItem item) {
        setSkuInfo(item);
    }

    public void setProductDetail(ProductDetailResponse.ResultBean data) {
        handleProductDetail(data);
    }

    public void setCategoryData(GoodsCategoryTreeModel.ResultBean category) {
        handleGoodsCategory(category);
    }

    public void updatePic(BBSSharePicEntry entry) {
        addPicEntry(entry);
    }
}
