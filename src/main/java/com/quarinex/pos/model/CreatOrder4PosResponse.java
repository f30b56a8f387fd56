/*
 * Carries one orderId string, null until setOrderId is called.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class CreatOrder4PosResponse implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
