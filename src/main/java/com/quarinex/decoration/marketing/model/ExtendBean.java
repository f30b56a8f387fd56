package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extra settings of a promotion: pickup window, sharing commission, stores, coupons and detail text.
 */
public class ExtendBean implements Serializable {

    private String ad_desc;
    private String skuId;
    private String sku_name;
    private long buy_start_time;
    private long buy_end_time;
    private long com;
    private long enrol_amount;
    private long recruit_amount;
    private String desc;
    private String goods_detail;
    private int share_key_type;
    private boolean share_key_enable;
    private ArrayList<String> store_list;
    private ArrayList<CouponInRequestInfo> ticket_list = new ArrayList<>();
    private InviteData invite_data;
    private ArrayList<TagDataBean> tag_data;
    private RecommendData recommend_data;
    private long deposit_price;
    private long inflation_price;

    public String getAd_desc() {
        return ad_desc;
    }

    public void setAd_desc(String ad_desc) {
        this.ad_desc = ad_desc;
    }

    public long getBuy_start_time() {
        return buy_start_time;
    }

    public void setBuy_start_time(long buy_start_time) {
        this.buy_start_time = buy_start_time;
    }

    public long getBuy_end_time() {
        return buy_end_time;
    }

    public void setBuy_end_time(long buy_end_time) {
        this.buy_end_time = buy_end_time;
    }

    public long getCom() {
        return com;
    }

    public void setCom(long com) {
        this.com = com;
    }

    public long getEnrol_amount() {
        return enrol_amount;
    }

    public void setEnrol_amount(long enrol_amount) {
        this.enrol_amount = enrol_amount;
    }

    public long getRecruit_amount() {
        return recruit_amount;
    }

    public void setRecruit_amount(long recruit_amount) {
        this.recruit_amount = recruit_amount;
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

    public int getShare_key_type() {
        return share_key_type;
    }

    public void setShare_key_type(int share_key_type) {
        this.share_key_type = share_key_type;
    }

    public boolean isShare_key_enable() {
        return share_key_enable;
    }

    public void setShare_key_enable(boolean share_key_enable) {
        this.share_key_enable = share_key_enable;
    }

    public ArrayList<String> getStore_list() {
        return store_list;
    }

    public void setStore_list(ArrayList<String> store_list) {
        this.store_list = store_list;
    }

    public ArrayList<CouponInRequestInfo> getTicket_list() {
        return ticket_list;
    }

    public void setTicket_list(ArrayList<CouponInRequestInfo> ticket_list) {
        this.ticket_list = ticket_list;
    }

    public InviteData getInvite_data() {
        return invite_data;
    }

    public void setInvite_data(InviteData invite_data) {
        this.invite_data = invite_data;
    }

    public ArrayList<TagDataBean> getTag_data() {
        return tag_data;
    }

    public void setTag_data(ArrayList<TagDataBean> tag_data) {
        this.tag_data = tag_data;
    }

    public RecommendData getRecommend_data() {
        return recommend_data;
    }

    public void setRecommend_data(RecommendData recommend_data) {
        this.recommend_data = recommend_data;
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

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }
}
