/*
 * Groups the goods lines of one deal under its dealCode, with a flag and a reason text about
 * returning the deal whole; no logic here ties the flag to the lines.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One deal of an original sale: its goods lines, and whether (and why not) it can be returned whole.
 */
public class CanAfterSaleDealInfo implements Serializable {
    private String dealCode;

    public String getDealCode() {
        return dealCode;
    }

    public void setDealCode(String dealCode) {
        this.dealCode = dealCode;
    }

    /**
     * Starts false until set; allAfterSaleReason is a separate field and is not cleared when this
     * flag changes.
     */
    private boolean allAfterSale;

    public boolean isAllAfterSale() {
        return allAfterSale;
    }

    public void setAllAfterSale(boolean allAfterSale) {
        this.allAfterSale = allAfterSale;
    }

    private String allAfterSaleReason;

    public String getAllAfterSaleReason() {
        return allAfterSaleReason;
    }

    public void setAllAfterSaleReason(String allAfterSaleReason) {
        this.allAfterSaleReason = allAfterSaleReason;
    }

    /**
     * Null until set; the setter keeps the given list itself, not a copy.
     */
    private ArrayList<AfterSaleProductInfo> itemList;

    public ArrayList<AfterSaleProductInfo> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<AfterSaleProductInfo> itemList) {
        this.itemList = itemList;
    }

}
