package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/**
 * What a member or a bill may still give back: the returnable lines of its paid virtual-service
 * orders.
 */
public class PosVsReturnSelectSaleList implements Serializable {

    private List<PosVsReturnSelectSaleModel> returnableList;

    public List<PosVsReturnSelectSaleModel> getReturnableList() {
        return returnableList;
    }

    public void setReturnableList(List<PosVsReturnSelectSaleModel> returnableList) {
        this.returnableList = returnableList;
    }
}
