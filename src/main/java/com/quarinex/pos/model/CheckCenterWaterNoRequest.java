/*
 * Carries six text values as a plain serializable bean with one getter and one setter per field.
 * Nothing is checked or derived: each setter stores its argument as given, null included, and each
 * getter returns it unchanged.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class CheckCenterWaterNoRequest implements Serializable {
    /**
     * The leading underscore stays in the accessor names get_platform_num and set_platform_num, so
     * the bean property is itself named _platform_num.
     */
    private String _platform_num;
    private String billNumber;
    private String paynumber;
    private String centerWaterNo;
    private String timestamp;
    private String sign;

    public String get_platform_num() {
        return _platform_num;
    }

    public void set_platform_num(String _platform_num) {
        this._platform_num = _platform_num;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getPaynumber() {
        return paynumber;
    }

    public void setPaynumber(String paynumber) {
        this.paynumber = paynumber;
    }

    public String getCenterWaterNo() {
        return centerWaterNo;
    }

    public void setCenterWaterNo(String centerWaterNo) {
        this.centerWaterNo = centerWaterNo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
