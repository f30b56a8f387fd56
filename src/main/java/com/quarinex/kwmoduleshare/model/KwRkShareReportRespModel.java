/*
 * Holds a reply's code, message and a yes-or-no data flag telling whether the share report was
 * accepted.
 */
package com.quarinex.kwmoduleshare.model;

/**
 * Reply to an activity share report: whether the report was taken.
 */
public class KwRkShareReportRespModel {

    private String code;
    private String message;
    /**
     * A primitive, so it is false unless something sets it.
     */
    private boolean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

}
