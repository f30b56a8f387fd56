/*
 * One page of the coupon list: its rows plus the overall count.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the coupon list.
 */
public class CouponListInfo implements Serializable {
    private ArrayList<CouponDetailsInfo> couponList;
    /**
     * Independent of couponList's size. With total 45 and pages of 20, the third page holds 5, so
     * whether more remain is found by comparing total with the rows loaded so far. couponList is
     * null, not empty, when missing.
     */
    private int total;

    public ArrayList<CouponDetailsInfo> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<CouponDetailsInfo> couponList) {
        this.couponList = couponList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
