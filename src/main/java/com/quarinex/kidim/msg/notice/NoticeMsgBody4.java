/*
 * Holds an order reminder notice. Its goods list reuses NoticeMsgBody3.GoodsItem instead of its
 * own item type, and the totals are kept as text with no arithmetic.
 */
package com.quarinex.kidim.msg.notice;

import java.util.List;

/**
 * Order reminder notice: the order's numbers, its goods (as in {@link NoticeMsgBody3}), what was
 * paid, when the reminder was sent and the customer-service reply, which is the shown text.
 */
public class NoticeMsgBody4 extends NoticeMsgBody {

    public String dealCode;
    public String bdealcode;
    /**
     * The setter stores and the getter returns the same list object, so a change made through
     * either is seen by both.
     */
    public List<NoticeMsgBody3.GoodsItem> list;
    public String totalPay;
    public String allGoodsCount;
    public long reminderTime;
    public String customerServiceReply;

    @Override
    public String getShowContent() {
        // The preview is the reply alone. It is empty rather than null when there is no reply, so
        // an order reminder without a reply previews as blank whatever its goods and totals.
        return customerServiceReply == null ? "" : customerServiceReply;
    }

    public String getDealCode() {
        return dealCode;
    }

    public void setDealCode(String dealCode) {
        this.dealCode = dealCode;
    }

    public String getBdealcode() {
        return bdealcode;
    }

    public void setBdealcode(String bdealcode) {
        this.bdealcode = bdealcode;
    }

    public List<NoticeMsgBody3.GoodsItem> getList() {
        return list;
    }

    public void setList(List<NoticeMsgBody3.GoodsItem> list) {
        this.list = list;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public String getAllGoodsCount() {
        return allGoodsCount;
    }

    public void setAllGoodsCount(String allGoodsCount) {
        this.allGoodsCount = allGoodsCount;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public String getCustomerServiceReply() {
        return customerServiceReply;
    }

    public void setCustomerServiceReply(String customerServiceReply) {
        this.customerServiceReply = customerServiceReply;
    }
}
