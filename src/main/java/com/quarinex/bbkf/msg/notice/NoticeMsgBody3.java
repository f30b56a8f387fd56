/*
 * Describes an order-related notice with a customer-service reply, comment text, two times, a
 * payment total and a list of goods lines, each line a GoodsItem. The outer body and the nested
 * item class are plain holders whose getters return the stored values. The only derived value is
 * the preview text, which is the customer-service reply, or "" when that is null. Amounts and
 * counts are kept as strings, and no arithmetic or parsing is done on them here.
 */
package com.quarinex.bbkf.msg.notice;

import java.util.List;

public class NoticeMsgBody3 extends NoticeMsgBody {

    /**
     * One purchased line inside the list. It is static, so items can be built without an outer
     * NoticeMsgBody3 instance.
     */
    public static class GoodsItem {
        public String goodsLogo;
        public String goodsName;
        public String skuId;
        /**
         * The price is text, like goodsCount, and this class does not parse it.
         */
        public String solidPrice;
        public String skuSaleAttr;
        public String goodsCount;

        public String getGoodsCount() {
            return goodsCount;
        }

        public String getGoodsLogo() {
            return goodsLogo;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSkuSaleAttr() {
            return skuSaleAttr;
        }

        public String getSolidPrice() {
            return solidPrice;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public void setGoodsLogo(String goodsLogo) {
            this.goodsLogo = goodsLogo;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSkuSaleAttr(String skuSaleAttr) {
            this.skuSaleAttr = skuSaleAttr;
        }

        public void setSolidPrice(String solidPrice) {
            this.solidPrice = solidPrice;
        }
    }

    public String customerServiceReply;
    public String commentContent;
    /**
     * Both times are primitive longs, so an absent value reads as 0, not null. This class does not
     * fix their unit.
     */
    public long reminderTime;
    public long replyTime;
    public String repleyType;
    public String orderId;
    public String totalPay;
    /**
     * A total count held as text, separate from the per-item goodsCount values; nothing here
     * checks that they agree.
     */
    public String allGoodsCount;
    public String dealCode;//"订单编号":订单编号
    public String bdealcode;//拆单号
    /**
     * May be null when no goods were given. getList and setList pass the same reference through
     * without copying, so edits to the returned list change this body.
     */
    public List<GoodsItem> list;

    public String getAllGoodsCount() {
        return allGoodsCount;
    }

    public String getBdealcode() {
        return bdealcode;
    }

    public void setBdealcode(String bdealcode) {
        this.bdealcode = bdealcode;
    }

    public String getDealCode() {
        return dealCode;
    }

    public void setDealCode(String dealCode) {
        this.dealCode = dealCode;
    }

    public void setAllGoodsCount(String allGoodsCount) {
        this.allGoodsCount = allGoodsCount;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public java.lang.String getCustomerServiceReply() {
        return customerServiceReply;
    }

    public List<GoodsItem> getList() {
        return list;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public String getRepleyType() {
        return repleyType;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCustomerServiceReply(java.lang.String customerServiceReply) {
        this.customerServiceReply = customerServiceReply;
    }

    public void setList(List<GoodsItem> list) {
        this.list = list;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setRepleyType(String repleyType) {
        this.repleyType = repleyType;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    @Override
    public String getShowContent() {
        return customerServiceReply == null ? "" : customerServiceReply;
    }

}
