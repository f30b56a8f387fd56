package com.quarinex.common.share.sharekey;

import monitor.MonitorResponse;

/**
 * The share key the server made for one share (result), carried in the QR code's link.
 */
public class ShareKeyResponse implements MonitorResponse {
    public String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
