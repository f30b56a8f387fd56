/*
 * Adds bargain settings to the fields of ActivityGoodsRequest: a goods count, a duration, a user
 * count, a support-times limit and an ExtendBean of extra settings. All values are stored as
 * given, with no checks.
 */
package com.quarinex.decoration.marketing.model;

/**
 * What the bargain screens submit. Prices are in cents, times in seconds, duration in hours;
 * the goods picture URLs go as cover_img.
 */
public class BargainRequest extends ActivityGoodsRequest {

    private long goods_num;
    /**
     * Defaults to 24, so a request whose duration is never set still sends 24 hours.
     */
    private long duration = 24;
    private long user_num;
    private int max_support_times;
    /**
     * Created up front, so getExtend on a new request returns an object that can be filled in
     * directly. Calling setExtend(null) removes that guarantee.
     */
    private ExtendBean extend = new ExtendBean();

    public long getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(long goods_num) {
        this.goods_num = goods_num;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getUser_num() {
        return user_num;
    }

    public void setUser_num(long user_num) {
        this.user_num = user_num;
    }

    public int getMax_support_times() {
        return max_support_times;
    }

    public void setMax_support_times(int max_support_times) {
        this.max_support_times = max_support_times;
    }

    public ExtendBean getExtend() {
        return extend;
    }

    public void setExtend(ExtendBean extend) {
        this.extend = extend;
    }
}
