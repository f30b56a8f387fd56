/*
 * Adds text fields, a tag list and two prices to what ActivityExtend holds, all as plain get/set
 * pairs. BargainRequest and BargainResponse each create one of these up front, so their extend is
 * non-null until replaced.
 */
package com.quarinex.decoration.marketing.model;

import java.util.ArrayList;

/**
 * Extra settings of a promotion: pickup window, sharing commission, stores, coupons and detail text.
 */
public class ExtendBean extends ActivityExtend {

    /**
     * The text fields are stored exactly as given. No length or format is checked here.
     */
    private String ad_desc;
    private String sku_name;
    private String desc;
    private String goods_detail;
    /**
     * Not initialised, unlike the extend fields of the bargain classes, so getTag_data returns
     * null until a list is set.
     */
    private ArrayList<TagDataBean> tag_data;
    /**
     * Long prices matching the fields of the same names on AdvanceSaleResponse. The two are
     * distinct storage, so moving a value needs an explicit copy.
     */
    private long deposit_price;
    private long inflation_price;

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

    public ArrayList<TagDataBean> getTag_data() {
        return tag_data;
    }

    public void setTag_data(ArrayList<TagDataBean> tag_data) {
        this.tag_data = tag_data;
    }

    public long getDeposit_price() {
        return deposit_price;
    }

    public void setDeposit_price(long deposit_price) {
        this.deposit_price = deposit_price;
    }

    public long getInflation_price() {
        return inflation_price;
    }

    public void setInflation_price(long inflation_price) {
        this.inflation_price = inflation_price;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }
}
