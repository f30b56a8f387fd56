/*
 * Holds the head row as text only. The total, paid, still-to-pay and change amounts and their
 * labels tvName1 to tvName4 are separate strings, with tvDiscount and the show flag beside them.
 * No accessor formats, parses or adds anything, so amounts must already be text when they are set.
 * The paid-info list holds the refund detail entries shown under the row.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The head row of the return cashier's list: total, refunded, still to refund and change (fen, as text)
 * under their labels, the whole-order discount (shown when show) and the refunds made so far.
 */
public class PosPayHeadModel implements Serializable {
    private String tvTotal;
    private String tvName1;
    private String tvPaid;
    private String tvName2;
    private String tvNeedPay;
    private String tvName3;
    private String tvChange;
    private String tvName4;
    /**
     * Plain text like the other amounts; whether it is displayed depends only on show.
     */
    private String tvDiscount;
    /**
     * A primitive boolean, false by default, so the discount stays hidden until setShow(true) is
     * called.
     */
    private boolean show;
    /**
     * Starts as an empty ArrayList, so getPaidInfoList on a fresh object returns an empty list
     * rather than null. setPaidInfoList replaces it with whatever is passed, including null or the
     * caller's own list, which is then shared.
     */
    private List<PayReportModel.PayDetails> paidInfoList = new ArrayList<>();

    public String getTvTotal() {
        return tvTotal;
    }

    public void setTvTotal(String tvTotal) {
        this.tvTotal = tvTotal;
    }

    public String getTvName1() {
        return tvName1;
    }

    public void setTvName1(String tvName1) {
        this.tvName1 = tvName1;
    }

    public String getTvPaid() {
        return tvPaid;
    }

    public void setTvPaid(String tvPaid) {
        this.tvPaid = tvPaid;
    }

    public String getTvName2() {
        return tvName2;
    }

    public void setTvName2(String tvName2) {
        this.tvName2 = tvName2;
    }

    public String getTvNeedPay() {
        return tvNeedPay;
    }

    public void setTvNeedPay(String tvNeedPay) {
        this.tvNeedPay = tvNeedPay;
    }

    public String getTvName3() {
        return tvName3;
    }

    public void setTvName3(String tvName3) {
        this.tvName3 = tvName3;
    }

    public String getTvChange() {
        return tvChange;
    }

    public void setTvChange(String tvChange) {
        this.tvChange = tvChange;
    }

    public String getTvName4() {
        return tvName4;
    }

    public void setTvName4(String tvName4) {
        this.tvName4 = tvName4;
    }

    public String getTvDiscount() {
        return tvDiscount;
    }

    public void setTvDiscount(String tvDiscount) {
        this.tvDiscount = tvDiscount;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<PayReportModel.PayDetails> getPaidInfoList() {
        return paidInfoList;
    }

    public void setPaidInfoList(List<PayReportModel.PayDetails> paidInfoList) {
        this.paidInfoList = paidInfoList;
    }
}
