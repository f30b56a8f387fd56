/*
 * Three-string record of msgId, sceneType and businessKey; the fields are public and each getter
 * and setter only reads or assigns, with no checks, so any field may be null.
 */
package com.quarinex.kidim.base.bridge.socket;

import monitor.MonitorResponse;

public class KWChatMsgReadEvent implements MonitorResponse {
    public String msgId;
    public String sceneType;
    public String businessKey;

    public String getBusinessKey() {
        return this.businessKey;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public String getSceneType() {
        return this.sceneType;
    }

    public void setBusinessKey(String v) {
        this.businessKey = v;
    }

    public void setMsgId(String v) {
        this.msgId = v;
    }

    public void setSceneType(String v) {
        this.sceneType = v;
    }
}
