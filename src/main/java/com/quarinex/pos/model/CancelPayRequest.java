/*
 * Carries four String fields for a cancel-pay call: a platform number, a pay number, a timestamp
 * and a sign; the timestamp too is text.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class CancelPayRequest implements Serializable {
    /**
     * The leading underscore is kept in the field and accessor names, get_platform_num and
     * set_platform_num.
     */
    private String _platform_num;
    private String paynumber;
    private String timestamp;
    private String sign;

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
