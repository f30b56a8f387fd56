package com.quarinex.pos.model;

import android.text.TextUtils;

/**
 * A virtual service a store may sell, as the salable list answers it: the service line of a bill
 * (sku, code, name, type, salePrice) with its memberPrice, both in yuan. price is what this sale
 * charges (set from getFinalPrice by the search), discount what is taken off it (all of it for a
 * gift).
 */
public class VirtualServiceSalableListModel extends ViolationOrderListResponse.ResultBean.GoodsListBean {
    private String memberPrice;
    private String price;
    private String discount = "0";
    private boolean gift;
    private boolean select;

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    /**
     * The member price when the sale is made with the member discount and the service has one,
     * otherwise the sale price.
     */
    public String getFinalPrice(boolean withDiscount) {
        return withDiscount && !TextUtils.isEmpty(memberPrice) ? memberPrice : getSalePrice();
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
