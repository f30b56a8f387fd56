/*
 * Wraps the pay types on offer as one list under result. The list stays null until set, and the
 * getter returns that same list.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

public class PayTypeListResponse implements Serializable {
    private List<PayTypeInfo> result;

    public List<PayTypeInfo> getResult() {
        return result;
    }

    public void setResult(List<PayTypeInfo> result) {
        this.result = result;
    }
}
