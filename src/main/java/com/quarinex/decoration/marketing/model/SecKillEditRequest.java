/*
 * Extends SecKillGoods with the fields an edit submits: a token string, count, prices, a per-user
 * limit, a coupon flag, an ExtendBean and a spec list. extend and specs are created eagerly, so
 * callers can fill them without a null check. The numeric fields are primitives, so any value left
 * unset is sent as 0.
 */
package com.quarinex.decoration.marketing.model;

import java.util.ArrayList;

/**
 * What the seckill screen saves when it edits an existing seckill, named by its token.
 */
public class SecKillEditRequest extends SecKillGoods {

    /**
     * A plain String with no check. If it is never set it stays null, while every primitive field
     * still reads 0.
     */
    private String token;
    private int goods_num;
    private ExtendBean extend = new ExtendBean();
    /**
     * Starts as an empty list rather than null. setSpecs stores the given reference, so a later
     * null passed to it removes this default.
     */
    private ArrayList<RequestGoodsInfo> specs = new ArrayList<>();
    /**
     * A primitive long, so an unset price is 0. Copying from RequestGoodsInfo's boxed Long needs a
     * null check first.
     */
    private long original_price;
    private long floor_price;
    /**
     * An int here, while SecKillRequest uses Integer, so on edit an unset limit becomes 0 instead
     * of staying null.
     */
    private int user_goods_limit;
    private int use_coupon_flag;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public ExtendBean getExtend() {
        return extend;
    }

    public void setExtend(ExtendBean extend) {
        this.extend = extend;
    }

    public ArrayList<RequestGoodsInfo> getSpecs() {
        return specs;
    }

    public void setSpecs(ArrayList<RequestGoodsInfo> specs) {
        this.specs = specs;
    }

    public long getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(long original_price) {
        this.original_price = original_price;
    }

    public long getFloor_price() {
        return floor_price;
    }

    public void setFloor_price(long floor_price) {
        this.floor_price = floor_price;
    }

    public int getUser_goods_limit() {
        return user_goods_limit;
    }

    public void setUser_goods_limit(int user_goods_limit) {
        this.user_goods_limit = user_goods_limit;
    }

    public int getUse_coupon_flag() {
        return use_coupon_flag;
    }

    public void setUse_coupon_flag(int use_coupon_flag) {
        this.use_coupon_flag = use_coupon_flag;
    }
}
