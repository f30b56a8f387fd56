/*
 * Carries the four strings of a validity-period query, set only through the constructor since
 * there are no setters. The no-argument constructor leaves all four null, and a built instance
 * cannot be changed through its own methods.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * Asks for the validity-period batches of one goods code in one store.
 */
public class SingleValidityPeriodRequest implements Serializable {

    private String renterId;
    private String deptCode;
    private String goodsCode;
    private String key;

    public SingleValidityPeriodRequest() {
    }

    /**
     * Arguments go in the order renterId, deptCode, goodsCode, key; all four are Strings, so
     * swapping two still compiles.
     */
    public SingleValidityPeriodRequest(String renterId, String deptCode, String goodsCode, String key) {
        this.renterId = renterId;
        this.deptCode = deptCode;
        this.goodsCode = goodsCode;
        this.key = key;
    }

    public String getRenterId() {
        return renterId;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getKey() {
        return key;
    }
}
