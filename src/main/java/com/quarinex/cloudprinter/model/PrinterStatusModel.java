package com.quarinex.cloudprinter.model;

/**
 * A cloud printer's state; 12 is online.
 */
public class PrinterStatusModel {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
