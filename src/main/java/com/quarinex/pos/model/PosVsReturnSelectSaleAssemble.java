/*
 * Groups return lines under one orderCode. saleList starts as an empty ArrayList, so callers can
 * add to it without a null check unless setSaleList(null) replaces it.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The chosen lines of one order, put together for its return.
 */
public class PosVsReturnSelectSaleAssemble implements Serializable {

    private String orderCode;
    private List<PosVsReturnSelectSaleModel> saleList = new ArrayList<>();

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public List<PosVsReturnSelectSaleModel> getSaleList() {
        return saleList;
    }

    public void setSaleList(List<PosVsReturnSelectSaleModel> saleList) {
        this.saleList = saleList;
    }
}
