package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An original sale found by its code for a return: its customer, its sale bill code and the
 * deals whose goods can still be returned.
 */
public class CanAfterSaleListResponse implements Serializable {
    private String bDealCode;

    public String getbDealCode() {
        return bDealCode;
    }

    public void setbDealCode(String bDealCode) {
        this.bDealCode = bDealCode;
    }

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private ArrayList<CanAfterSaleDealInfo> dealList;

    public ArrayList<CanAfterSaleDealInfo> getDealList() {
        return dealList;
    }

    public void setDealList(ArrayList<CanAfterSaleDealInfo> dealList) {
        this.dealList = dealList;
    }

}
