/*
 * A plain holder for the three values a state query sends: device pid, device id and user id. They
 * are stored and returned unchanged, with no checks.
 */
package com.quarinex.cloudprinter.model;

/**
 * Asks for a bound cloud printer's state.
 */
public class PrinterStateRequest {
    private String devicePid;
    private String deviceId;
    private String userId;

    public String getDevicePid() {
        return devicePid;
    }

    public void setDevicePid(String devicePid) {
        this.devicePid = devicePid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
