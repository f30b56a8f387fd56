/*
 * Adds two presale time windows, as plain longs, to the fields inherited from SecKillEditRequest.
 * There is no logic of its own.
 */
package com.quarinex.decoration.marketing.model;

/**
 * What the presale screen saves when it edits an existing presale, named by its token.
 */
public class AdvanceSaleEditRequest extends SecKillEditRequest {
    /**
     * The pre_ pair and the due_ pair are separate start/end windows. Nothing here checks that a
     * start comes before its end or that one window follows the other, so whoever fills the
     * request must keep that order.
     */
    private long pre_start_time;
    private long pre_end_time;
    private long due_start_time;
    private long due_end_time;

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
}
