/*
 * Wraps a list of ConsumerInfo as result. It is null until set, and it is kept as the same
 * ArrayList the caller passes.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsumerListResponse implements Serializable {

    private ArrayList<ConsumerInfo> result;

    public ArrayList<ConsumerInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<ConsumerInfo> result) {
        this.result = result;
    }
}
