/*
 * Collects every setting for creating a coupon in one serializable bean of int and String fields,
 * with no logic of its own. Which time fields matter depends on c_type, and whether c_saleamt
 * matters depends on c_iscash. Nothing here enforces that, so unused fields are simply sent as 0
 * or null.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * A coupon to create. Amounts in fen, times in seconds; c_type 1 is a fixed window, 3 a number of
 * days from receipt; c_iscash 0 full reduction (c_saleamt is the threshold), 1 no threshold.
 */
public class CommitCouponInfo implements Serializable {
    /**
     * Amounts are int fen. CouponDetailsInfo keeps the same amounts as long, so copying a listed
     * coupon back needs a narrowing cast, which silently wraps any value above 2,147,483,647.
     */
    private int c_amt;
    /**
     * Example with c_iscash 0: c_amt 500 and c_saleamt 5000 read as 5.00 off once 50.00 is spent.
     * With c_iscash 1 the threshold field carries no meaning and can stay 0.
     */
    private int c_saleamt;
    private int c_iscash;
    private int c_type;
    /**
     * Times are int seconds, which caps them at 2,147,483,647. The coupon list keeps its times as
     * long, so values moved between the two need a cast and a range check.
     */
    private int c_starttime;
    private int c_endtime;
    private int c_validtime;
    private int c_sendendtime;
    private int c_delaytime;
    /**
     * Flags are kept as ints like the rest of the coupon beans, so they copy directly to and from
     * ChangeCouponInfo and CouponDetailsInfo.
     */
    private int c_canshare;
    private int c_canreceive;
    private int c_issuenum;
    /**
     * An int here but a String in CouponDetailsInfo, so editing from a list row needs a parse.
     */
    private int c_limitnum;
    private int c_rangetype;
    private String c_name;
    /**
     * c_rangestore and c_rangegoods are each one String. Several stores or goods must be packed
     * into one text by the caller, and no separator is fixed in this class.
     */
    private String c_rangestore;
    private String c_coupondesc;
    private String c_rangegoods;
    private String c_creater;
    private String c_iconurl;

    public int getC_amt() {
        return c_amt;
    }

    public void setC_amt(int c_amt) {
        this.c_amt = c_amt;
    }

    public int getC_saleamt() {
        return c_saleamt;
    }

    public void setC_saleamt(int c_saleamt) {
        this.c_saleamt = c_saleamt;
    }

    public int getC_iscash() {
        return c_iscash;
    }

    public void setC_iscash(int c_iscash) {
        this.c_iscash = c_iscash;
    }

    public int getC_type() {
        return c_type;
    }

    public void setC_type(int c_type) {
        this.c_type = c_type;
    }

    public int getC_starttime() {
        return c_starttime;
    }

    public void setC_starttime(int c_starttime) {
        this.c_starttime = c_starttime;
    }

    public int getC_endtime() {
        return c_endtime;
    }

    public void setC_endtime(int c_endtime) {
        this.c_endtime = c_endtime;
    }

    public int getC_validtime() {
        return c_validtime;
    }

    public void setC_validtime(int c_validtime) {
        this.c_validtime = c_validtime;
    }

    public int getC_sendendtime() {
        return c_sendendtime;
    }

    public void setC_sendendtime(int c_sendendtime) {
        this.c_sendendtime = c_sendendtime;
    }

    public int getC_delaytime() {
        return c_delaytime;
    }

    public void setC_delaytime(int c_delaytime) {
        this.c_delaytime = c_delaytime;
    }

    public int getC_canshare() {
        return c_canshare;
    }

    public void setC_canshare(int c_canshare) {
        this.c_canshare = c_canshare;
    }

    public int getC_canreceive() {
        return c_canreceive;
    }

    public void setC_canreceive(int c_canreceive) {
        this.c_canreceive = c_canreceive;
    }

    public int getC_issuenum() {
        return c_issuenum;
    }

    public void setC_issuenum(int c_issuenum) {
        this.c_issuenum = c_issuenum;
    }

    public int getC_limitnum() {
        return c_limitnum;
    }

    public void setC_limitnum(int c_limitnum) {
        this.c_limitnum = c_limitnum;
    }

    public int getC_rangetype() {
        return c_rangetype;
    }

    public void setC_rangetype(int c_rangetype) {
        this.c_rangetype = c_rangetype;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getC_rangestore() {
        return c_rangestore;
    }

    public void setC_rangestore(String c_rangestore) {
        this.c_rangestore = c_rangestore;
    }

    public String getC_coupondesc() {
        return c_coupondesc;
    }

    public void setC_coupondesc(String c_coupondesc) {
        this.c_coupondesc = c_coupondesc;
    }

    public String getC_rangegoods() {
        return c_rangegoods;
    }

    public void setC_rangegoods(String c_rangegoods) {
        this.c_rangegoods = c_rangegoods;
    }

    public String getC_creater() {
        return c_creater;
    }

    public void setC_creater(String c_creater) {
        this.c_creater = c_creater;
    }

    public String getC_iconurl() {
        return c_iconurl;
    }

    public void setC_iconurl(String c_iconurl) {
        this.c_iconurl = c_iconurl;
    }
}
