/*
 * Gathers fourteen text values for one request: platform and node codes, a bill with its source,
 * type, owner and mode, a replacement flag with an old bill number, a timestamp, a POS id, a
 * company code, a store tag and sign. Every field is a String with a plain getter and setter, so
 * even flag-like values such as replacementFlag travel as text and default to null.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class LoadCashierRequest implements Serializable {

    /**
     * Accessors keep the leading underscore: get_platform_num and set_platform_num.
     */
    private String _platform_num;

    public String get_platform_num() {
        return _platform_num;
    }

    public void set_platform_num(String _platform_num) {
        this._platform_num = _platform_num;
    }

    private String nodeCode;

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    private String billNumber;

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    private String orderSource;

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    private String orderType;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    private String owner;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    private String billMode;

    public String getBillMode() {
        return billMode;
    }

    public void setBillMode(String billMode) {
        this.billMode = billMode;
    }

    /**
     * A String, not a boolean, so what counts as set is up to the callers; this class checks no
     * values.
     */
    private String replacementFlag;

    public String getReplacementFlag() {
        return replacementFlag;
    }

    public void setReplacementFlag(String replacementFlag) {
        this.replacementFlag = replacementFlag;
    }

    /**
     * Kept apart from billNumber; nothing here requires it to be filled when replacementFlag is,
     * or left empty otherwise.
     */
    private String oldbillNumber;

    public String getOldbillNumber() {
        return oldbillNumber;
    }

    public void setOldbillNumber(String oldbillNumber) {
        this.oldbillNumber = oldbillNumber;
    }

    /**
     * Text set by the caller; nothing here stamps the current time.
     */
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    private String posid;

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    private String companyCode;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    private String storeTag;

    public String getStoreTag() {
        return storeTag;
    }

    public void setStoreTag(String storeTag) {
        this.storeTag = storeTag;
    }

    /**
     * Stored as given; the class does not compute it from the other thirteen fields.
     */
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
