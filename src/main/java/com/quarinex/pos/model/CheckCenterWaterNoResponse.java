/*
 * Wraps a single PayResponseModel under result; the field is null until setResult is called.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class CheckCenterWaterNoResponse implements Serializable {
    private PayResponseModel result;

    public PayResponseModel getResult() {
        return result;
    }

    public void setResult(PayResponseModel result) {
        this.result = result;
    }
}
