package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * The answer of the market coupon check (queryMarketCoupon): the coupon the code names.
 */
public class PosMarketCouponContent implements Serializable {

    private PosMarketCouponModel result;

    public PosMarketCouponModel getResult() {
        return result;
    }
}
