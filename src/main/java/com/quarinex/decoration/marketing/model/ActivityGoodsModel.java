/*
 * A Serializable base bean for ActivityGoodsRequest and ActivityGoodsResponse, holding the fields
 * both of them share. Each subclass adds its own price and count fields in its own types. It has
 * plain getters and setters with no checks.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a bargain and a group buying hold alike, as sent and as returned: the goods, the
 * picture URLs (cover_img) and the flags.
 */
public class ActivityGoodsModel implements Serializable {

    /**
     * Text that stays null until set.
     */
    private String activity_id;
    /**
     * type, service_type, delivery_type and the two flags are ints that are 0 until set, and none
     * of them has a range check.
     */
    private int type;
    private int service_type;
    private String rel_goods_name;
    private String rel_goods_img;
    private String goods_name;
    private String desc;
    private int delivery_type;
    private int use_coupon_flag;
    private int refund_flag;
    /**
     * Stays null until set; the setter keeps the given list, not a copy of its own.
     */
    private ArrayList<String> cover_img;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(int delivery_type) {
        this.delivery_type = delivery_type;
    }

    public int getUse_coupon_flag() {
        return use_coupon_flag;
    }

    public void setUse_coupon_flag(int use_coupon_flag) {
        this.use_coupon_flag = use_coupon_flag;
    }

    public int getRefund_flag() {
        return refund_flag;
    }

    public void setRefund_flag(int refund_flag) {
        this.refund_flag = refund_flag;
    }

    public ArrayList<String> getCover_img() {
        return cover_img;
    }

    public void setCover_img(ArrayList<String> cover_img) {
        this.cover_img = cover_img;
    }
}
