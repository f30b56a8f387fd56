/*
 * Pairs a batchNo with an int count from the sale; number starts at 0 and batchNo at null until
 * set.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * A batch sold on the original sale.
 */
public class BatchInfo implements Serializable {
    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    private String batchNo;

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
}
