package com.quarinex.pos.event;

import com.quarinex.pos.model.AfterSaleProductInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The products chosen from an original order for an after-sale return.
 */
public class AfterSaleEvent implements Serializable {

    private ArrayList<AfterSaleProductInfo> list;

    public ArrayList<AfterSaleProductInfo> getList() {
        return list;
    }

    public void setList(ArrayList<AfterSaleProductInfo> list) {
        this.list = list;
    }
}
