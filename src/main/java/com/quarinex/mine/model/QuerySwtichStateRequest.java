package com.quarinex.mine.model;

/**
 * Asks for a customer's message switch state; sent as JSON under "switchInfo".
 */
public class QuerySwtichStateRequest {
    private String appCode;
    private String customerId;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
