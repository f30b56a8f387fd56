/*
 * Wraps one string result, null until set; any structure inside the text is for the caller to
 * parse.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class StringResultResponse implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
