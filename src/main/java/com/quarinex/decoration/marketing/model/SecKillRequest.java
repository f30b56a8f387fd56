/*
 * Extends SecKillGoods with what a creation submits: service type, names and an image of related
 * goods, an activity key, flags, a nullable per-user limit, an ExtendBean and two lists of
 * RequestGoodsInfo. extend and specs start as new objects, but goods starts null, so code that
 * fills goods must create that list first.
 */
package com.quarinex.decoration.marketing.model;

import java.util.ArrayList;

/**
 * What the create-seckill screen submits. specs holds one entry per spec in spec mode; goods the single goods otherwise.
 */
public class SecKillRequest extends SecKillGoods {

    private int service_type;
    /**
     * dialog_goods_name and rel_goods_name are separate strings; setting either leaves the
     * inherited goods_name unchanged.
     */
    private String dialog_goods_name;
    private String rel_goods_name;
    private String rel_goods_img;
    private String activity_key;
    /**
     * Created eagerly so getExtend is non-null until setExtend is given null.
     */
    private ExtendBean extend = new ExtendBean();
    /**
     * Null until setGoods runs, unlike specs, so adding to getGoods() on a fresh request throws
     * NullPointerException.
     */
    private ArrayList<RequestGoodsInfo> goods;
    /**
     * Starts empty, so a request that uses goods instead still carries an empty specs list rather
     * than null.
     */
    private ArrayList<RequestGoodsInfo> specs = new ArrayList<>();
    private int refund_flag;
    private int use_coupon_flag;
    /**
     * A boxed Integer, so null means no limit was set and differs from 0. Unboxing it without a
     * check throws NullPointerException.
     */
    private Integer user_goods_limit;

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public String getDialog_goods_name() {
        return dialog_goods_name;
    }

    public void setDialog_goods_name(String dialog_goods_name) {
        this.dialog_goods_name = dialog_goods_name;
    }

    public String getRel_goods_name() {
        return rel_goods_name;
    }

    public void setRel_goods_name(String rel_goods_name) {
        this.rel_goods_name = rel_goods_name;
    }

    public String getRel_goods_img() {
        return rel_goods_img;
    }

    public void setRel_goods_img(String rel_goods_img) {
        this.rel_goods_img = rel_goods_img;
    }

    public String getActivity_key() {
        return activity_key;
    }

    public void setActivity_key(String activity_key) {
        this.activity_key = activity_key;
    }

    public ExtendBean getExtend() {
        return extend;
    }

    public void setExtend(ExtendBean extend) {
        this.extend = extend;
    }

    public ArrayList<RequestGoodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<RequestGoodsInfo> goods) {
        this.goods = goods;
    }

    public ArrayList<RequestGoodsInfo> getSpecs() {
        return specs;
    }

    public void setSpecs(ArrayList<RequestGoodsInfo> specs) {
        this.specs = specs;
    }

    public int getRefund_flag() {
        return refund_flag;
    }

    public void setRefund_flag(int refund_flag) {
        this.refund_flag = refund_flag;
    }

    public int getUse_coupon_flag() {
        return use_coupon_flag;
    }

    public void setUse_coupon_flag(int use_coupon_flag) {
        this.use_coupon_flag = use_coupon_flag;
    }

    public Integer getUser_goods_limit() {
        return user_goods_limit;
    }

    public void setUser_goods_limit(Integer user_goods_limit) {
        this.user_goods_limit = user_goods_limit;
    }
}
