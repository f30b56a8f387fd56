/*
 * Serializable bean of seven fields describing a coupon edit. They are set and read one by one
 * with no checks. Ints start at 0 and Strings at null, so a field left unset is sent as that
 * default.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * The changes to a coupon: name, sharing, description and the number issued.
 */
public class ChangeCouponInfo implements Serializable {
    private String c_bmd5;
    private String c_name;
    /**
     * An int rather than a boolean, matching the int c_canshare of CouponDetailsInfo and
     * CommitCouponInfo, so the value copies across unchanged.
     */
    private int c_canshare;
    private String c_coupondesc;
    /**
     * This is an int here but a String in CouponDetailsInfo, so starting an edit from a listed
     * coupon needs a numeric conversion of that text.
     */
    private int c_issuenum;
    /**
     * Kept beside the coupon values and filled like them. Nothing here sets it for the caller.
     */
    private String c_operator;
    private int c_sceneid;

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

    public int getC_canshare() {
        return c_canshare;
    }

    public void setC_canshare(int c_canshare) {
        this.c_canshare = c_canshare;
    }

    public String getC_coupondesc() {
        return c_coupondesc;
    }

    public void setC_coupondesc(String c_coupondesc) {
        this.c_coupondesc = c_coupondesc;
    }

    public int getC_issuenum() {
        return c_issuenum;
    }

    public void setC_issuenum(int c_issuenum) {
        this.c_issuenum = c_issuenum;
    }

    public String getC_operator() {
        return c_operator;
    }

    public void setC_operator(String c_operator) {
        this.c_operator = c_operator;
    }

    public int getC_sceneid() {
        return c_sceneid;
    }

    public void setC_sceneid(int c_sceneid) {
        this.c_sceneid = c_sceneid;
    }
}
