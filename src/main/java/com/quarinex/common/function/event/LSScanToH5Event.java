package com.quarinex.common.function.event;

/**
 * A scan result, posted by the scanner to the screen that opened it: the callback name that
 * screen passed ("callbackName") and the scanned text.
 */
public class LSScanToH5Event {

    private String h5CallBack;
    private String scanResult;

    public LSScanToH5Event(String h5CallBack, String scanResult) {
        this.h5CallBack = h5CallBack;
        this.scanResult = scanResult;
    }

    public String getH5CallBack() {
        return h5CallBack;
    }

    public void setH5CallBack(String h5CallBack) {
        this.h5CallBack = h5CallBack;
    }

    public String getScanResult() {
        return scanResult;
    }

    public void setScanResult(String scanResult) {
        this.scanResult = scanResult;
    }
}
