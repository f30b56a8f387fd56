package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * The outcome of a card payment found on recheck: what the cards paid (fen).
 */
public class PosPayInfoModel implements Serializable {

    private Integer dealCardRealPay;

    /**
     * What a card refund gave back (fen), found on recheck.
     */
    private Integer dealCardRefundRealPay;

    public Integer getDealCardRefundRealPay() {
        return dealCardRefundRealPay;
    }

    public void setDealCardRefundRealPay(Integer dealCardRefundRealPay) {
        this.dealCardRefundRealPay = dealCardRefundRealPay;
    }

    public Integer getDealCardRealPay() {
        return dealCardRealPay;
    }

    public void setDealCardRealPay(Integer dealCardRealPay) {
        this.dealCardRealPay = dealCardRealPay;
    }

}
