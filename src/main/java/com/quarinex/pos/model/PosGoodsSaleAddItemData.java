/*
 * Groups three lists used when adding items to a sale: the sku beans from QueryShopCarResponse,
 * and two lists of PosGoodsSale lines named goodsList and childInfo. Each setter keeps the list it
 * is given, so later changes the caller makes to that list show through the getter.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

public class PosGoodsSaleAddItemData implements Serializable {

    /**
     * No list is created here, so each one is null until its setter runs.
     */
    private List<QueryShopCarResponse.SkuListBean> skuList;

    public List<QueryShopCarResponse.SkuListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<QueryShopCarResponse.SkuListBean> skuList) {
        this.skuList = skuList;
    }

    private List<PosGoodsSale> goodsList;

    public List<PosGoodsSale> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<PosGoodsSale> goodsList) {
        this.goodsList = goodsList;
    }

    private List<PosGoodsSale> childInfo;

    public List<PosGoodsSale> getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(List<PosGoodsSale> childInfo) {
        this.childInfo = childInfo;
    }
}
