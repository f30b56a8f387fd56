package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * A coupon as the coupon list returns it (c_bmd5 is its code).
 */
public class CouponDetailsInfo implements Serializable {
    private String c_bmd5;
    private String c_name;
    private int c_iscash;
    private String c_issuednum;
    private String c_issuenum;
    private String c_time;
    private boolean select;

    public String getC_bmd5() {
        return c_bmd5;
    }

    public void setC_bmd5(String c_bmd5) {
        this.c_bmd5 = c_bmd5;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public int getC_iscash() {
        return c_iscash;
    }

    public void setC_iscash(int c_iscash) {
        this.c_iscash = c_iscash;
    }

    public String getC_issuednum() {
        return c_issuednum;
    }

    public void setC_issuednum(String c_issuednum) {
        this.c_issuednum = c_issuednum;
    }

    public String getC_issuenum() {
        return c_issuenum;
    }

    public void setC_issuenum(String c_issuenum) {
        this.c_issuenum = c_issuenum;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
