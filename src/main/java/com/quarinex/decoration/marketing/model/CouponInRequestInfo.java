/*
 * Names one coupon a promotion gives away, with its batch value, code, name, amount and type, as a
 * serializable bean with no checks.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * A coupon a promotion gives away, by its code.
 */
public class CouponInRequestInfo implements Serializable {
    /**
     * Separate from coupon_code. Filling one does not fill the other, so both must be set when
     * both are needed.
     */
    private String resource_batch_md5;
    private String coupon_code;
    private String coupon_name;
    /**
     * A long, like c_amt in CouponDetailsInfo, so a picked coupon's amount copies across without a
     * cast.
     */
    private long coupon_amt;
    private int coupon_type;

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public long getCoupon_amt() {
        return coupon_amt;
    }

    public void setCoupon_amt(long coupon_amt) {
        this.coupon_amt = coupon_amt;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getResource_batch_md5() {
        return resource_batch_md5;
    }

    public void setResource_batch_md5(String resource_batch_md5) {
        this.resource_batch_md5 = resource_batch_md5;
    }
}
