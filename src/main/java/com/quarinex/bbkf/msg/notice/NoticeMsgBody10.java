/*
 * Holds a purchase card: one product line with its count and total, the receiver, and order codes,
 * all kept as strings. The getters for order time, product name, receiver, tips, count and money
 * turn null or empty values into a fixed fallback. getProductUrl, getDealCode, getBdealCode,
 * getJumpUrl, getMsgTitle, getOrderType and getProductSkuid return the stored value unchanged, so
 * they may return null. The preview text comes from tip.
 */
package com.quarinex.bbkf.msg.notice;

import android.text.TextUtils;

/**
 * 用户购买商品信息
 */

public class NoticeMsgBody10 extends NoticeMsgBody {
    public String msgTitle;//公式":消息卡片标题"
    public String tip;//"票据内容":票据内容提示语

    public String productName;//公式":商品名称"
    public String productUrl;//"商品的logo":商品的logo的url地址
    public String productSkuid;//"商品的skuid":商品的skuid
    /**
     * Kept as text, so no arithmetic is done on it. getTotalCount reports "0" rather than "" when
     * it is null or empty.
     */
    public String totalCount;//"商品数量":商品总数
    public String totalMoney;//"合计":购买商品合计

    public String receiveName;//"收货人姓名":收货人姓名
    public String receivePhone;//"收货人电话":收货人电话
    public String receiveAddress;//"收货人地址":收货人地址

    public String dealCode;//"订单编号":订单编号
    public String bdealCode;//拆单号
    public String receiveTip;
    public String orderType;//"订单类型":订单类型
    public String orderTime;//"下单时间":下单时间
    public String jumpUrl;

    public String getBdealCode() {
        return bdealCode;
    }

    public void setBdealCode(String bdealCode) {
        this.bdealCode = bdealCode;
    }

    public String getProductUrl() {
        return productUrl;
    }

    /**
     * Returned as stored, so it may be null, unlike the padded getters below.
     */
    public String getDealCode() {
        return dealCode;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getOrderTime() {
        // TextUtils.isEmpty covers both null and "", so the caller gets "" in either case.
        return TextUtils.isEmpty(orderTime)?"":orderTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getProductName() {
        return TextUtils.isEmpty(productName)?"":productName;
    }

    public String getProductSkuid() {
        return productSkuid;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getReceiveAddress() {
        return TextUtils.isEmpty(receiveAddress)?"":receiveAddress;
    }

    public String getReceiveName() {
        return TextUtils.isEmpty(receiveName)?"":receiveName;
    }

    public String getReceivePhone() {
        return TextUtils.isEmpty(receivePhone)?"":receivePhone;
    }

    public String getReceiveTip() {
        return TextUtils.isEmpty(receiveTip)?"":receiveTip;
    }

    @Override
    public String getShowContent() {
        // Uses a plain null check where getTip uses TextUtils.isEmpty. Both give "" for null and
        // return an empty tip as "", so the two results always match.
        return  tip == null?"":tip;
    }

    public String getTip() {
        return TextUtils.isEmpty(tip)?"":tip;
    }

    public String getTotalCount() {
        // This is the only fallback that is not "": a missing count reads as "0". For example,
        // totalCount null gives "0", while totalMoney null gives "".
        return TextUtils.isEmpty(totalCount)?"0":totalCount;
    }

    public String getTotalMoney() {
        return TextUtils.isEmpty(totalMoney)?"":totalMoney;
    }

    public void setDealCode(String dealCode) {
        this.dealCode = dealCode;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSkuid(String productSkuid) {
        this.productSkuid = productSkuid;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public void setReceiveTip(String receiveTip) {
        this.receiveTip = receiveTip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
