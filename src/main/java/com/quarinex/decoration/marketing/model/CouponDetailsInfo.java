/*
 * One coupon row as the list returns it: amounts, counts, times, sharing setting, store and id,
 * plus a select flag kept beside them. Every field is a plain get/set with Java defaults. Counts
 * come as text while amounts and times come as numbers, so callers convert by field.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * A coupon as the coupon list returns it (c_bmd5 is its code).
 */
public class CouponDetailsInfo implements Serializable {
    private String c_bid;
    private String c_bmd5;
    private String c_name;
    private int c_iscash;
    /**
     * c_issuednum and c_issuenum are Strings, so comparing the two counts needs a numeric parse
     * first. Compared as text, "9" sorts after "10".
     */
    private String c_issuednum;
    private String c_issuenum;
    private String c_time;
    /**
     * Defaults to false and is not tied to any other field, so a freshly loaded list starts with
     * nothing selected.
     */
    private boolean select;
    /**
     * Long here where CommitCouponInfo uses int, so a value read here fits back there only below
     * 2,147,483,648.
     */
    private long c_amt;
    private long c_saleamt;
    /**
     * A String while CommitCouponInfo holds the same name as int, so copying it needs a parse.
     */
    private String c_limitnum;
    /**
     * The four times are longs that default to 0 when absent. A caller that must tell "unset" from
     * a real time has to treat 0 specially.
     */
    private long c_starttime;
    private long c_endtime;
    private long c_validtime;
    private long c_sendendtime;
    private String c_coupondesc;
    /**
     * The same int type as ChangeCouponInfo, so an edit can start from this value unchanged.
     */
    private int c_canshare;
    private String c_storeid;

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

    public long getC_amt() {
        return c_amt;
    }

    public void setC_amt(long c_amt) {
        this.c_amt = c_amt;
    }

    public long getC_saleamt() {
        return c_saleamt;
    }

    public void setC_saleamt(long c_saleamt) {
        this.c_saleamt = c_saleamt;
    }

    public String getC_limitnum() {
        return c_limitnum;
    }

    public void setC_limitnum(String c_limitnum) {
        this.c_limitnum = c_limitnum;
    }

    public long getC_starttime() {
        return c_starttime;
    }

    public void setC_starttime(long c_starttime) {
        this.c_starttime = c_starttime;
    }

    public long getC_endtime() {
        return c_endtime;
    }

    public void setC_endtime(long c_endtime) {
        this.c_endtime = c_endtime;
    }

    public long getC_validtime() {
        return c_validtime;
    }

    public void setC_validtime(long c_validtime) {
        this.c_validtime = c_validtime;
    }

    public long getC_sendendtime() {
        return c_sendendtime;
    }

    public void setC_sendendtime(long c_sendendtime) {
        this.c_sendendtime = c_sendendtime;
    }

    public String getC_coupondesc() {
        return c_coupondesc;
    }

    public void setC_coupondesc(String c_coupondesc) {
        this.c_coupondesc = c_coupondesc;
    }

    public int getC_canshare() {
        return c_canshare;
    }

    public void setC_canshare(int c_canshare) {
        this.c_canshare = c_canshare;
    }

    public String getC_storeid() {
        return c_storeid;
    }

    public void setC_storeid(String c_storeid) {
        this.c_storeid = c_storeid;
    }

    public String getC_bid() {
        return c_bid;
    }

    public void setC_bid(String c_bid) {
        this.c_bid = c_bid;
    }
}
