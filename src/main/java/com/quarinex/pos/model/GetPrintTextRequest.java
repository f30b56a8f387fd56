/*
 * Holds the parameters of one request as eight text fields and two int codes, each with a plain
 * getter and setter. There are no checks or derived values, and the text fields default to null.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class GetPrintTextRequest implements Serializable {

    private String platformNum;

    public String getPlatformNum() {
        return platformNum;
    }

    public void setPlatformNum(String platformNum) {
        this.platformNum = platformNum;
    }

    private String billNumber;

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    /**
     * An int, so an unset saleTag reads as 0 and cannot be told apart from an explicit 0.
     */
    private int saleTag;

    public int getSaleTag() {
        return saleTag;
    }

    public void setSaleTag(int saleTag) {
        this.saleTag = saleTag;
    }

    private String deptCode;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    /**
     * Like saleTag, a primitive int defaulting to 0, unlike the String fields, which default to
     * null.
     */
    private int overType;

    public int getOverType() {
        return overType;
    }

    public void setOverType(int overType) {
        this.overType = overType;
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
     * Held as text; this class neither fills it nor checks its format.
     */
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    private String vomsDealType;

    public String getVomsDealType() {
        return vomsDealType;
    }

    public void setVomsDealType(String vomsDealType) {
        this.vomsDealType = vomsDealType;
    }

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
