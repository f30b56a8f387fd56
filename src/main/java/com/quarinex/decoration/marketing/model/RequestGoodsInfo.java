/*
 * Serializable entry for one goods or spec, used in the lists that SecKillRequest,
 * SecKillEditRequest and SecKillResponse carry. Its prices and count are boxed, so each can stay
 * null, which is distinct from zero. The cover and spec lists also start null, so a fresh instance
 * has every field unset until the caller fills it.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One goods (or one spec of it) in a promotion request: prices in fen, stock, covers and spec values.
 */
public class RequestGoodsInfo implements Serializable {

    private String sku_id;
    private String goods_name;
    /**
     * A boxed Long, so getOriginal_price may return null. Assigning it to a long, such as
     * SecKillEditRequest's primitive price, throws NullPointerException when it is unset.
     */
    private Long original_price;
    /**
     * Follows the same null rule as original_price; nothing here checks that the floor price stays
     * at or below the original price.
     */
    private Long floor_price;
    /**
     * A boxed Integer, so unboxing an unset count throws NullPointerException, and negative values
     * are not rejected.
     */
    private Integer goods_num;
    /**
     * Null until setCover_img runs; no default list is created.
     */
    private ArrayList<CoverImgBean> cover_img;
    /**
     * Each SpecsGroup pairs a name with a value. The list starts null, and nothing checks for
     * duplicate names.
     */
    private ArrayList<SpecsGroup> spec_group;
    private String ad_desc;
    private String desc;
    private String goods_detail;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public Long getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(Long original_price) {
        this.original_price = original_price;
    }

    public Long getFloor_price() {
        return floor_price;
    }

    public void setFloor_price(Long floor_price) {
        this.floor_price = floor_price;
    }

    public Integer getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(Integer goods_num) {
        this.goods_num = goods_num;
    }

    public ArrayList<CoverImgBean> getCover_img() {
        return cover_img;
    }

    public void setCover_img(ArrayList<CoverImgBean> cover_img) {
        this.cover_img = cover_img;
    }

    public ArrayList<SpecsGroup> getSpec_group() {
        return spec_group;
    }

    public void setSpec_group(ArrayList<SpecsGroup> spec_group) {
        this.spec_group = spec_group;
    }

    public String getAd_desc() {
        return ad_desc;
    }

    public void setAd_desc(String ad_desc) {
        this.ad_desc = ad_desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }
}
