/*
 * Carries one card payment: the member's uid and names, the orderCode, and the cardPayType with a
 * password or a paymentCode. It also holds the operator's createPin and createPinName, the store,
 * a source number, payAmount, payFlowNo and virtualSku. The class is only fields with getters and
 * setters, and no value is checked or derived here.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * Pays part of an order with the member's recharge cards; payAmount in fen.
 */
public class CardPayRequest implements Serializable {

    /**
     * The member's uid, nickname, name and mobile are held side by side, with no check that they
     * belong together.
     */
    private String uid;
    private String userNickname;
    private String userName;
    private String userMobile;
    private String orderCode;
    private String cardPayType;
    /**
     * password and paymentCode are independent fields; nothing here requires one of them or stops
     * both from being set.
     */
    private String password;
    private String paymentCode;
    private String createPin;
    private String createPinName;
    private String storeCode;
    private String storeName;
    private int source;
    /**
     * payAmount is an int of fen, so its limit is 2147483647 fen, that is 21474836.47 yuan. A long
     * amount, such as a card's useTotalAmount, must fit this range before it is set.
     */
    private int payAmount;
    /**
     * payFlowNo and virtualSku are plain strings held for the request; both stay null unless set.
     */
    private String payFlowNo;
    private String virtualSku;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getCardPayType() {
        return cardPayType;
    }

    public void setCardPayType(String cardPayType) {
        this.cardPayType = cardPayType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getCreatePin() {
        return createPin;
    }

    public void setCreatePin(String createPin) {
        this.createPin = createPin;
    }

    public String getCreatePinName() {
        return createPinName;
    }

    public void setCreatePinName(String createPinName) {
        this.createPinName = createPinName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayFlowNo() {
        return payFlowNo;
    }

    public void setPayFlowNo(String payFlowNo) {
        this.payFlowNo = payFlowNo;
    }

    public String getVirtualSku() {
        return virtualSku;
    }

    public void setVirtualSku(String virtualSku) {
        this.virtualSku = virtualSku;
    }

}
