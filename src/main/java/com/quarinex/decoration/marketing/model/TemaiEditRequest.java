package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the specials (temai) sale screen saves when it edits an existing specials (temai) sale, named by its token.
 */
public class TemaiEditRequest implements Serializable {

    private String token;
    private String goods_name;
    private int goods_num;
    private ArrayList<CoverImgBean> cover_img;
    private int delivery_type;
    private int display;
    private long start_time;
    private long end_time;
    private ExtendBean extend = new ExtendBean();
    private ArrayList<RequestGoodsInfo> specs = new ArrayList<>();
    private long original_price;
    private long floor_price;
    private int type;
    private int user_goods_limit;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUser_goods_limit() {
        return user_goods_limit;
    }

    public void setUser_goods_limit(int user_goods_limit) {
        this.user_goods_limit = user_goods_limit;
    }
}
