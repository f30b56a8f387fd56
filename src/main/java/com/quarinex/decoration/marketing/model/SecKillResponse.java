/*
 * Extends SecKillGoods with the fields a returned seckill carries: count, prices, flags, user
 * count, per-user limit, service type, an ExtendBean and two RequestGoodsInfo lists. Unlike the
 * request classes, extend and both lists start null, so readers must check before use.
 * service_type has a getter but no setter, so it stays 0 unless something fills it by reflection.
 */
package com.quarinex.decoration.marketing.model;

import java.util.ArrayList;

/**
 * A stored seckill as the marketing service returns it.
 */
public class SecKillResponse extends SecKillGoods {

    private int goods_num;
    private ExtendBean extend;
    private long floor_price;
    private long original_price;
    private int refund_flag;
    /**
     * Holds RequestGoodsInfo entries, not SpecsGroup, even though RequestGoodsInfo's own
     * spec_group field uses SpecsGroup.
     */
    private ArrayList<RequestGoodsInfo> spec_group;
    /**
     * A separate list from spec_group; nothing here keeps the two in step.
     */
    private ArrayList<RequestGoodsInfo> specs;
    private int use_coupon_flag;
    /**
     * A primitive int, so it reads 0 both when it is absent and when it is truly zero.
     */
    private int user_count;
    private int user_goods_limit;
    private int service_type;

    /**
     * It has no matching setter, and the field is private, so ordinary Java code cannot change it.
     */
    public int getService_type() {
        return service_type;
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

    public long getFloor_price() {
        return floor_price;
    }

    public void setFloor_price(long floor_price) {
        this.floor_price = floor_price;
    }

    public long getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(long original_price) {
        this.original_price = original_price;
    }

    public int getRefund_flag() {
        return refund_flag;
    }

    public void setRefund_flag(int refund_flag) {
        this.refund_flag = refund_flag;
    }

    public ArrayList<RequestGoodsInfo> getSpec_group() {
        return spec_group;
    }

    public void setSpec_group(ArrayList<RequestGoodsInfo> spec_group) {
        this.spec_group = spec_group;
    }

    public ArrayList<RequestGoodsInfo> getSpecs() {
        return specs;
    }

    public void setSpecs(ArrayList<RequestGoodsInfo> specs) {
        this.specs = specs;
    }

    public int getUse_coupon_flag() {
        return use_coupon_flag;
    }

    public void setUse_coupon_flag(int use_coupon_flag) {
        this.use_coupon_flag = use_coupon_flag;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getUser_goods_limit() {
        return user_goods_limit;
    }

    public void setUser_goods_limit(int user_goods_limit) {
        this.user_goods_limit = user_goods_limit;
    }
}
