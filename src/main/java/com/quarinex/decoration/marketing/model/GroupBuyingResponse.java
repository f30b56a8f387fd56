/*
 * Holds a returned group buying by adding a per-user limit kept as text, long start and end times,
 * and the request's own Extend type to ActivityGoodsResponse. Reusing GroupBuyingRequest.Extend
 * gives one settings shape for both directions. The extend field starts as a new Extend, whose
 * constructor gives it an empty store list.
 */
package com.quarinex.decoration.marketing.model;

/**
 * A saved group buying as the server returns it: prices and counts as text, times in seconds.
 */
public class GroupBuyingResponse extends ActivityGoodsResponse {
    /**
     * A String here, while GroupBuyingRequest keeps the same name as an int, so copying a value
     * between them needs parsing or formatting.
     */
    private String user_goods_limit;
    private long start_time;
    private long end_time;
    private GroupBuyingRequest.Extend extend = new GroupBuyingRequest.Extend();

    public String getUser_goods_limit() {
        return user_goods_limit;
    }

    public void setUser_goods_limit(String user_goods_limit) {
        this.user_goods_limit = user_goods_limit;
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

    public GroupBuyingRequest.Extend getExtend() {
        return extend;
    }

    public void setExtend(GroupBuyingRequest.Extend extend) {
        this.extend = extend;
    }
}
