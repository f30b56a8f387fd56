/*
 * Order-reply notice body: combines order totals and codes, a customer-service reply, a comment,
 * reply and reminder times, and a list of GoodsItem entries describing goods. getShowContent shows
 * the customer-service reply. Everything is plain public state with getters and setters, so the
 * list and its items are filled in by whoever builds the body.
 */
package com.quarinex.kidim.msg.notice;

import java.util.List;

public class NoticeMsgBody3 extends NoticeMsgBody {

    /**
     * Times are primitive longs, so an unset time reads as 0 rather than null; their unit is not
     * fixed by this class.
     */
    public long replyTime;
    /**
     * Totals and counts are strings; no numeric parsing happens here.
     */
    public String totalPay;
    public String allGoodsCount;
    public String dealCode;
    /**
     * bdealcode is separate from dealCode; nothing here keeps them consistent.
     */
    public String bdealcode;
    public long reminderTime;
    public String customerServiceReply;
    public String commentContent;
    public String repleyType;
    public String orderId;

    public String getBdealcode() {
        return bdealcode;
    }

    public void setBdealcode(String bdealcode) {
        this.bdealcode = bdealcode;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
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

    /**
     * Returns the stored list reference itself, so it is null until setList runs and changes made
     * through it affect this body.
     */
    public List<GoodsItem> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object, not a copy; later edits by the caller show up here.
     */
    public void setList(List<GoodsItem> list) {
        this.list = list;
    }

    public List<GoodsItem> list;

    /**
     * Static nested class, so items exist without an enclosing NoticeMsgBody3; every attribute,
     * including count and price, is held as a String.
     */
    public static class GoodsItem {
        public String goodsCount;
        public String solidPrice;
        public String skuSaleAttr;
        public String goodsLogo;
        public String goodsName;
        public String skuId;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getSolidPrice() {
            return solidPrice;
        }

        public void setSolidPrice(String solidPrice) {
            this.solidPrice = solidPrice;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getGoodsLogo() {
            return goodsLogo;
        }

        public void setGoodsLogo(String goodsLogo) {
            this.goodsLogo = goodsLogo;
        }

        public String getSkuSaleAttr() {
            return skuSaleAttr;
        }

        public void setSkuSaleAttr(String skuSaleAttr) {
            this.skuSaleAttr = skuSaleAttr;
        }
    }

    /**
     * Null reply becomes ""; getCustomerServiceReply still returns the raw value, possibly null.
     */
    @Override
    public String getShowContent() {
        return customerServiceReply == null ? "" : customerServiceReply;
    }

    public void setCustomerServiceReply(String customerServiceReply) {
        this.customerServiceReply = customerServiceReply;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRepleyType(String repleyType) {
        this.repleyType = repleyType;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public String getCustomerServiceReply() {
        return customerServiceReply;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRepleyType() {
        return repleyType;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public String getDealCode() {
        return dealCode;
    }

    public void setDealCode(String dealCode) {
        this.dealCode = dealCode;
    }
}
