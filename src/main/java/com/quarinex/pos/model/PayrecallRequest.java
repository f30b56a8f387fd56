/*
 * Carries six string fields for a request: platform number, paynumber, payDetail, timestamp, sign
 * and remark. Each is set and read as is, with no checks.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class PayrecallRequest implements Serializable {
    private String _platform_num;
    private String paynumber;
    /**
     * One string, so any structured detail has to be written out by the caller before it is set.
     */
    private String payDetail;
    private String timestamp;
    /**
     * No signing happens here. sign is stored like the other fields and is not checked against
     * them.
     */
    private String sign;
    /**
     * The remark may stay null, and nothing here requires it.
     */
    private String remark;

    public String get_platform_num() {
        return _platform_num;
    }

    public void set_platform_num(String _platform_num) {
        this._platform_num = _platform_num;
    }

    public String getPaynumber() {
        return paynumber;
    }

    public void setPaynumber(String paynumber) {
        this.paynumber = paynumber;
    }

    public String getPayDetail() {
        return payDetail;
    }

    public void setPayDetail(String payDetail) {
        this.payDetail = payDetail;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
