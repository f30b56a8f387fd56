/*
 * A plain Serializable product record shared between screens, with string fields as received and
 * no checks of its own.
 */
package com.quarinex.decoration.editer.model;

import java.io.Serializable;

/**
 * A product (sku) as the decoration and marketing screens pick and edit it: id, name, picture,
 * reference price and detail text, plus the activity fields a marketing screen fills in (floor
 * price, number) and whether it is selected in a list.
 */
public class ProductInfo implements Serializable {

    private String skuId;
    private String skuName;
    private String skuPicUrl;
    /**
     * A string as received. ModuleAdapter shows it with a "¥" prefix, or shows nothing when it is
     * null or empty.
     */
    private String skuReferPrice;
    private String goods_detail;
    private String desc;
    /**
     * floorPrice, number and profit are strings with no format enforced here; a screen that
     * computes with them has to parse them itself.
     */
    private String floorPrice;
    private String number;
    private String profit;
    /**
     * A long that defaults to 0 when never set.
     */
    private long source;
    /**
     * A list-selection flag kept on the product itself, so every screen that holds the same object
     * sees the same state.
     */
    private boolean selected;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuPicUrl() {
        return skuPicUrl;
    }

    public void setSkuPicUrl(String skuPicUrl) {
        this.skuPicUrl = skuPicUrl;
    }

    public String getSkuReferPrice() {
        return skuReferPrice;
    }

    public void setSkuReferPrice(String skuReferPrice) {
        this.skuReferPrice = skuReferPrice;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFloorPrice() {
        return floorPrice;
    }

    public void setFloorPrice(String floorPrice) {
        this.floorPrice = floorPrice;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public long getSource() {
        return source;
    }

    public void setSource(long source) {
        this.source = source;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
