/*
 * Carries eleven string fields of an order query, each with a plain getter and setter and each
 * null until set, with no defaults. Nothing here checks which filters are filled or computes
 * timestamp and sign; callers set both.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/** Signed query of the orders of a store, by member, deal code, POS or deal type. */
public class ViolationOrderRequest implements Serializable {

    /**
     * The leading underscore carries through to get_platform_num and set_platform_num;
     * CommonPresenter uses the same _platform_num key in its parameter maps.
     */
    private String _platform_num;
    private String nodeCode;
    private String saleTag;
    private String cashierId;
    private String uid;
    private String dealCode;
    private String posId;
    private String dealSource;
    /**
     * Stored as a String, not a number, so its format is whatever the caller writes into it.
     */
    private String timestamp;
    private String dealType;
    /**
     * Stored like any other field; nothing in this class recomputes it when another field changes.
     */
    private String sign;

    public String get_platform_num() {
        return _platform_num;
    }

    public void set_platform_num(String _platform_num) {
        this._platform_num = _platform_num;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getSaleTag() {
        return saleTag;
    }

    public void setSaleTag(String saleTag) {
        this.saleTag = saleTag;
    }

    public String getCashierId() {
        return cashierId;
    }

    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDealCode() {
        return dealCode;
    }

    public void setDealCode(String dealCode) {
        this.dealCode = dealCode;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getDealSource() {
        return dealSource;
    }

    public void setDealSource(String dealSource) {
        this.dealSource = dealSource;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
