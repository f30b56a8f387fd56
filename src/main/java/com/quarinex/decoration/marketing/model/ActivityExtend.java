/*
 * A Serializable bean of extend settings, with one getter and one setter per field and no logic.
 * The getters return the stored objects themselves, so changing a returned list changes this bean.
 * Java serialization of an instance also needs the list elements and the nested InviteData and
 * RecommendData to be Serializable whenever they are set.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The settings under extend that the kinds of activity share: the goods, buy times, share reward,
 * stores, coupons, invitation and recommendation.
 */
public class ActivityExtend implements Serializable {

    private String skuId;
    /**
     * The buy start and end times are separate longs, and nothing here checks that the start comes
     * before the end.
     */
    private long buy_start_time;
    private long buy_end_time;
    private long com;
    private long enrol_amount;
    private long recruit_amount;
    /**
     * The key type and its enable flag are set separately, and nothing here ties one to the other.
     */
    private int share_key_type;
    private boolean share_key_enable;
    /**
     * Has no start value, so it stays null until setStore_list is called.
     */
    private ArrayList<String> store_list;
    /**
     * Starts as an empty list, so getTicket_list returns non-null unless setTicket_list(null) is
     * called.
     */
    private ArrayList<CouponInRequestInfo> ticket_list = new ArrayList<>();
    private InviteData invite_data;
    private RecommendData recommend_data;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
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

    public RecommendData getRecommend_data() {
        return recommend_data;
    }

    public void setRecommend_data(RecommendData recommend_data) {
        this.recommend_data = recommend_data;
    }
}
