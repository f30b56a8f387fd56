/*
 * Adds the two presale windows and two prices to a stored SecKillResponse. Each is a plain long
 * with a getter and setter and no derived values.
 */
package com.quarinex.decoration.marketing.model;

/**
 * A stored presale as the marketing service returns it.
 */
public class AdvanceSaleResponse extends SecKillResponse {
    /**
     * Times default to 0 when the response omits them. A 0 should be read as "not set" before
     * being shown or copied into an edit request.
     */
    private long pre_start_time;
    private long pre_end_time;
    private long due_start_time;
    private long due_end_time;
    /**
     * ExtendBean also has deposit_price and inflation_price. Those are separate fields on a
     * separate object, so setting one pair does not change the other, and a caller moving a
     * presale into an edit must choose which to read.
     */
    private long deposit_price;
    private long inflation_price;

    public long getPre_start_time() {
        return pre_start_time;
    }

    public void setPre_start_time(long pre_start_time) {
        this.pre_start_time = pre_start_time;
    }

    public long getPre_end_time() {
        return pre_end_time;
    }

    public void setPre_end_time(long pre_end_time) {
        this.pre_end_time = pre_end_time;
    }

    public long getDue_start_time() {
        return due_start_time;
    }

    public void setDue_start_time(long due_start_time) {
        this.due_start_time = due_start_time;
    }

    public long getDue_end_time() {
        return due_end_time;
    }

    public void setDue_end_time(long due_end_time) {
        this.due_end_time = due_end_time;
    }

    public long getDeposit_price() {
        return deposit_price;
    }

    public void setDeposit_price(long deposit_price) {
        this.deposit_price = deposit_price;
    }

    public long getInflation_price() {
        return inflation_price;
    }

    public void setInflation_price(long inflation_price) {
        this.inflation_price = inflation_price;
    }
}
