/*
 * Holds one payment of an earlier order as plain get/set fields with no checks or derived values,
 * so it keeps exactly what a caller sets. The pay type is named by the interface code and payment
 * code pair, the same pair PaidListBean and PayReportModel's rows carry.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * A payment of the original order: its pay type, its merchant order number and what of it may still
 * be refunded (fen).
 */
public class OldPaidListBean implements Serializable {
    private String oldInterfaceCode;
    private String oldpaymentCode;
    private String oldPaymentName;
    private String oldCenterWaterNo;
    /**
     * Both amounts are whole ints. Nothing in this class keeps canReturnMoney at or below
     * oldPayMoney, or above zero, so a caller that lowers the refundable part after each refund
     * must hold that bound itself.
     */
    private int oldPayMoney;
    private int canReturnMoney;

    public String getOldInterfaceCode() {
        return oldInterfaceCode;
    }

    public void setOldInterfaceCode(String oldInterfaceCode) {
        this.oldInterfaceCode = oldInterfaceCode;
    }

    public String getOldpaymentCode() {
        return oldpaymentCode;
    }

    public void setOldpaymentCode(String oldpaymentCode) {
        this.oldpaymentCode = oldpaymentCode;
    }

    public String getOldPaymentName() {
        return oldPaymentName;
    }

    public void setOldPaymentName(String oldPaymentName) {
        this.oldPaymentName = oldPaymentName;
    }

    public String getOldCenterWaterNo() {
        return oldCenterWaterNo;
    }

    public void setOldCenterWaterNo(String oldCenterWaterNo) {
        this.oldCenterWaterNo = oldCenterWaterNo;
    }

    public int getOldPayMoney() {
        return oldPayMoney;
    }

    public void setOldPayMoney(int oldPayMoney) {
        this.oldPayMoney = oldPayMoney;
    }

    public int getCanReturnMoney() {
        return canReturnMoney;
    }

    public void setCanReturnMoney(int canReturnMoney) {
        this.canReturnMoney = canReturnMoney;
    }
}
