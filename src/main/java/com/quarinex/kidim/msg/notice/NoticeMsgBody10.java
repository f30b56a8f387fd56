/*
 * Order notice body: holds product, quantity, amount, recipient and order-code strings, shows tip
 * as its display text, and has getters that mostly turn null or empty values into defaults.
 * getTotalCount falls back to "0" rather than "", and msgTitle, orderType, productSkuid,
 * productUrl, jumpUrl, dealCode and bdealCode are returned as stored, possibly null.
 */
package com.quarinex.kidim.msg.notice;

import android.text.TextUtils;

public class NoticeMsgBody10 extends NoticeMsgBody {

    public String msgTitle;
    public String jumpUrl;
    public String orderType;
    public String tip;
    public String productSkuid;
    public String productUrl;
    public String productName;
    /**
     * Count and money are kept as strings; nothing here parses or validates them as numbers.
     */
    public String totalCount;
    public String totalMoney;
    public String receiveName;
    public String receivePhone;
    public String receiveAddress;
    public String dealCode;
    public String bdealCode;
    public String receiveTip;
    public String orderTime;

    /**
     * Checks only for null, but the result matches getTip: null or "" both yield "".
     */
    @Override
    public String getShowContent() {
        return tip == null ? "" : tip;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setProductSkuid(String productSkuid) {
        this.productSkuid = productSkuid;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setReceiveTip(String receiveTip) {
        this.receiveTip = receiveTip;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so null yields "", "" yields "", and "Pen"
     * yields "Pen"; the field itself is not changed.
     */
    public String getProductName() {
        return TextUtils.isEmpty(productName) ? "" : productName;
    }

    public String getOrderTime() {
        return TextUtils.isEmpty(orderTime) ? "" : orderTime;
    }

    public String getTotalMoney() {
        return TextUtils.isEmpty(totalMoney) ? "" : totalMoney;
    }

    /**
     * The only getter with a non-empty default: null or "" gives "0", so a display built from it
     * reads 0 instead of blank; "3" gives "3".
     */
    public String getTotalCount() {
        return TextUtils.isEmpty(totalCount) ? "0" : totalCount;
    }

    public String getReceiveName() {
        return TextUtils.isEmpty(receiveName) ? "" : receiveName;
    }

    /**
     * Unlike the defaulting getters, this and the other raw getters can return null when the field
     * was never set.
     */
    public String getProductSkuid() {
        return productSkuid;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getReceiveTip() {
        return TextUtils.isEmpty(receiveTip) ? "" : receiveTip;
    }

    public String getReceivePhone() {
        return TextUtils.isEmpty(receivePhone) ? "" : receivePhone;
    }

    public String getReceiveAddress() {
        return TextUtils.isEmpty(receiveAddress) ? "" : receiveAddress;
    }

    public String getTip() {
        return TextUtils.isEmpty(tip) ? "" : tip;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * dealCode and bdealCode are separate fields with no link enforced between them.
     */
    public String getDealCode() {
        return dealCode;
    }

    public void setDealCode(String dealCode) {
        this.dealCode = dealCode;
    }

    public String getBdealCode() {
        return bdealCode;
    }

    public void setBdealCode(String bdealCode) {
        this.bdealCode = bdealCode;
    }
}
