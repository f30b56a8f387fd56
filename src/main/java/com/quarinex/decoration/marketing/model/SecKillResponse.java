package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A stored seckill as the marketing service returns it.
 */
public class SecKillResponse implements Serializable {

    private String goods_name;
    private int goods_num;
    private ArrayList<CoverImgBean> cover_img;
    private int delivery_type;
    private int display;
    private long start_time;
    private long end_time;
    private ExtendBean extend;
    private long floor_price;
    private long original_price;
    private int refund_flag;
    private ArrayList<RequestGoodsInfo> spec_group;
    private ArrayList<RequestGoodsInfo> specs;
    private int type;
    private int use_coupon_flag;
    private int user_count;
    private int user_goods_limit;
    private int service_type;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getService_type() {
        return service_type;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public ArrayList<CoverImgBean> getCover_img() {
        return cover_img;
    }

    public void setCover_img(ArrayList<CoverImgBean> cover_img) {
        this.cover_img = cover_img;
    }

    public int getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(int delivery_type) {
        this.delivery_type = delivery_type;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
