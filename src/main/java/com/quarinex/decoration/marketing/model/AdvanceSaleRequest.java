package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the create-presale screen submits. specs holds one entry per spec in spec mode; goods the single goods otherwise.
 */
public class AdvanceSaleRequest implements Serializable {

    private int service_type;
    private String dialog_goods_name;
    private String rel_goods_name;
    private String rel_goods_img;
    private String activity_key;
    private String goods_name;
    private ArrayList<CoverImgBean> cover_img;
    private int delivery_type;
    private int display;
    private long start_time;
    private long end_time;
    private ExtendBean extend = new ExtendBean();
    private ArrayList<RequestGoodsInfo> goods;
    private ArrayList<RequestGoodsInfo> specs = new ArrayList<>();
    private int refund_flag;
    private int type;
    private int use_coupon_flag;
    private Integer user_goods_limit;
    private long pre_start_time;
    private long pre_end_time;
    private long due_start_time;
    private long due_end_time;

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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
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

    public Integer getUser_goods_limit() {
        return user_goods_limit;
    }

    public void setUser_goods_limit(Integer user_goods_limit) {
        this.user_goods_limit = user_goods_limit;
    }

    public long getPre_start_time() {
        return pre_start_time;
    }

    public void setPre_start_time(long pre_start_time) {
        this.pre_start_time = pre_start_time;
    }

    public long getPre_end_time() {
        return pre_end_time;
    }

    public void setPre_end_time(long pre_end_time) {
        this.pre_end_time = pre_end_time;
    }

    public long getDue_start_time() {
        return due_start_time;
    }

    public void setDue_start_time(long due_start_time) {
        this.due_start_time = due_start_time;
    }

    public long getDue_end_time() {
        return due_end_time;
    }

    public void setDue_end_time(long due_end_time) {
        this.due_end_time = due_end_time;
    }
}
