/*
 * Holds one refund amount as an Integer, so an absent value reads as null, and unboxing it to an
 * int would throw.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class ReturnTryRefundModel implements Serializable {
    private Integer dealCardRefundRealPay;

    public Integer getDealCardRefundRealPay() {
        return dealCardRefundRealPay;
    }

    public void setDealCardRefundRealPay(Integer dealCardRefundRealPay) {
        this.dealCardRefundRealPay = dealCardRefundRealPay;
    }
}
