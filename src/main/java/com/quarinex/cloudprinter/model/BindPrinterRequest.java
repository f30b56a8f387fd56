/*
 * A plain holder for the four values a bind sends: device pid, device id, password and user id.
 * Each setter stores its value unchanged and each getter returns it, with no checks or defaults.
 */
package com.quarinex.cloudprinter.model;

/**
 * Binds a cloud printer (maker, device id, password) to the user.
 */
public class BindPrinterRequest {
    private String devicePid;
    private String deviceId;
    private String password;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
