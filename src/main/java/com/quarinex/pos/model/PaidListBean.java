/*
 * Holds one payment line of a cashier order as plain get/set fields with no checks or derived
 * values, so it carries exactly what was set. payMoney is an int, while every other amount,
 * redMoney and the discount shares, is a string the reader has to parse. The merdiscountlist and
 * after-sale fields match PayResponseModel's by name, so a gateway reply's values have a field of
 * their own here.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * One payment (or refund) of a cashier order: the pay type it used, the amount in cents, the
 * local and payment-centre trade numbers, and the discount shares the payment channel reported.
 */
public class PaidListBean implements Serializable {

    /**
     * A whole int in cents. A zero or negative value is not refused here.
     */
    private int payMoney;
    /**
     * The interface code and payment code together name the pay type, the same pair PayTypeInfo
     * and OldPaidListBean carry; paymentName is only the text shown.
     */
    private String interfaceCode;
    private String paymentCode;
    private String paymentName;
    private String payFlag;
    /**
     * There are three separate trade numbers: the local one, the payment centre's, and
     * oldcenterWaterNo. None is derived from another, so setting one leaves the others as they
     * were.
     */
    private String tradingWaterNo;
    private String centerWaterNo;
    private String oldcenterWaterNo;
    /**
     * A money value kept as text, unlike payMoney. Nothing here checks that it parses as a number,
     * and an empty or null value is kept as is.
     */
    private String redMoney;
    private String cardCode;
    /**
     * The discount shares come as pairs of a type and a money string, for user, merchant, provider
     * and other. Each pair is set on its own, so a type may be present with no money beside it.
     */
    private String userDType;
    private String userMoney;
    private String merchantDType;
    private String merchantMoney;
    /**
     * One string, not a list, so any list form it has is for the reader to parse.
     */
    private String merdiscountlist;
    private String providerDType;
    private String providerMoney;
    private String otherDType;
    private String otherMoney;
    /**
     * An after-sale flag held as text, with its reason beside it. No value of the flag is checked,
     * and the reason may be set whatever the flag says.
     */
    private String isallaftersale;
    private String allaftersaleReason;

    public int getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public String getInterfaceCode() {
        return interfaceCode;
    }

    public void setInterfaceCode(String interfaceCode) {
        this.interfaceCode = interfaceCode;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public String getTradingWaterNo() {
        return tradingWaterNo;
    }

    public void setTradingWaterNo(String tradingWaterNo) {
        this.tradingWaterNo = tradingWaterNo;
    }

    public String getCenterWaterNo() {
        return centerWaterNo;
    }

    public void setCenterWaterNo(String centerWaterNo) {
        this.centerWaterNo = centerWaterNo;
    }

    public String getOldcenterWaterNo() {
        return oldcenterWaterNo;
    }

    public void setOldcenterWaterNo(String oldcenterWaterNo) {
        this.oldcenterWaterNo = oldcenterWaterNo;
    }

    public String getRedMoney() {
        return redMoney;
    }

    public void setRedMoney(String redMoney) {
        this.redMoney = redMoney;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getUserDType() {
        return userDType;
    }

    public void setUserDType(String userDType) {
        this.userDType = userDType;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getMerchantDType() {
        return merchantDType;
    }

    public void setMerchantDType(String merchantDType) {
        this.merchantDType = merchantDType;
    }

    public String getMerchantMoney() {
        return merchantMoney;
    }

    public void setMerchantMoney(String merchantMoney) {
        this.merchantMoney = merchantMoney;
    }

    public String getMerdiscountlist() {
        return merdiscountlist;
    }

    public void setMerdiscountlist(String merdiscountlist) {
        this.merdiscountlist = merdiscountlist;
    }

    public String getProviderDType() {
        return providerDType;
    }

    public void setProviderDType(String providerDType) {
        this.providerDType = providerDType;
    }

    public String getProviderMoney() {
        return providerMoney;
    }

    public void setProviderMoney(String providerMoney) {
        this.providerMoney = providerMoney;
    }

    public String getOtherDType() {
        return otherDType;
    }

    public void setOtherDType(String otherDType) {
        this.otherDType = otherDType;
    }

    public String getOtherMoney() {
        return otherMoney;
    }

    public void setOtherMoney(String otherMoney) {
        this.otherMoney = otherMoney;
    }

    public String getIsallaftersale() {
        return isallaftersale;
    }

    public void setIsallaftersale(String isallaftersale) {
        this.isallaftersale = isallaftersale;
    }

    public String getAllaftersaleReason() {
        return allaftersaleReason;
    }

    public void setAllaftersaleReason(String allaftersaleReason) {
        this.allaftersaleReason = allaftersaleReason;
    }
}
