package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * A batch sold on the original sale.
 */
public class BatchInfo implements Serializable {
    private String batchNo;

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
}
