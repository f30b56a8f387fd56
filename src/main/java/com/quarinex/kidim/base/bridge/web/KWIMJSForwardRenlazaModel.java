/*
 * Plain mutable holder with public fields and matching accessors; nothing validates or copies
 * values, so setBroadcastUsers stores the very list it is given and later changes to that list
 * show through.
 */
package com.quarinex.kidim.base.bridge.web;

import java.util.List;

import monitor.MonitorResponse;

/**
 * Forward form of the mass-send payload. It holds text where KWIMJSRenlazaModel holds contentText,
 * and reuses that class's BroadcastUser for its recipients.
 */
public class KWIMJSForwardRenlazaModel implements MonitorResponse {
    /**
     * Elements are KWIMJSRenlazaModel.BroadcastUser, so each recipient carries the same userName
     * and userId pair that KWIMJsHandler maps into mass-send targets.
     */
    public List<KWIMJSRenlazaModel.BroadcastUser> broadcastUsers;
    public String gid;
    public String groupSendId;
    public String sceneType;
    public String text;

    public List<KWIMJSRenlazaModel.BroadcastUser> getBroadcastUsers() {
        return this.broadcastUsers;
    }

    public String getGid() {
        return this.gid;
    }

    public String getGroupSendId() {
        return this.groupSendId;
    }

    public String getSceneType() {
        return this.sceneType;
    }

    public String getText() {
        return this.text;
    }

    public void setBroadcastUsers(List<KWIMJSRenlazaModel.BroadcastUser> v) {
        this.broadcastUsers = v;
    }

    public void setGid(String v) {
        this.gid = v;
    }

    public void setGroupSendId(String v) {
        this.groupSendId = v;
    }

    public void setSceneType(String v) {
        this.sceneType = v;
    }

    public void setText(String v) {
        this.text = v;
    }
}
