package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/**
 * Salespeople matching a job number or phone.
 */
public class SalesResponse implements Serializable {

    private List<SalesInfo> list;

    public List<SalesInfo> getList() {
        return list;
    }

    public void setList(List<SalesInfo> list) {
        this.list = list;
    }
}
