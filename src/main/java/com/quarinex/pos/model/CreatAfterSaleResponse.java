/*
 * Carries brefundId and returnMoney, both as text. Each is null until set, and returnMoney must be
 * parsed before any arithmetic.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class CreatAfterSaleResponse implements Serializable {
    private String brefundId;
    private String returnMoney;

    public String getBrefundId() {
        return brefundId;
    }

    public void setBrefundId(String brefundId) {
        this.brefundId = brefundId;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }
}
