package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * The notice that a return order is refunded (realRefundAmount in fen; "0" a return with nothing
 * to pay back).
 */
public class RefundNotice implements Serializable {

    private String refundDealCode;
    private String realRefundAmount;

    public RefundNotice() {
    }

    public RefundNotice(String refundDealCode, String realRefundAmount) {
        this.refundDealCode = refundDealCode;
        this.realRefundAmount = realRefundAmount;
    }

    public String getRefundDealCode() {
        return refundDealCode;
    }

    public void setRefundDealCode(String refundDealCode) {
        this.refundDealCode = refundDealCode;
    }

    public String getRealRefundAmount() {
        return realRefundAmount;
    }

    public void setRealRefundAmount(String realRefundAmount) {
        this.realRefundAmount = realRefundAmount;
    }
}
