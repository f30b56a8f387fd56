package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * A coupon a promotion gives away, by its code.
 */
public class CouponInRequestInfo implements Serializable {
    private String coupon_code;

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }
}
