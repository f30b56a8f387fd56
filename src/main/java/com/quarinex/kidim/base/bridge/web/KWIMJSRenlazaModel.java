/*
 * Target type for fastjson when KWIMJsHandler parses the page's data string for an immediate mass
 * send; matching JSON keys fill the public fields, and absent keys leave them null. No method here
 * checks or converts a value.
 */
package com.quarinex.kidim.base.bridge.web;

import java.util.List;

import monitor.MonitorResponse;

public class KWIMJSRenlazaModel implements MonitorResponse {
    /**
     * Must be non-null and non-empty or the handler sends nothing; each entry becomes one request
     * target.
     */
    public List<BroadcastUser> broadcastUsers;
    public String contentText;
    /**
     * gid, groupSendId and sceneType are copied unchanged into the mass-send request, so a missing
     * key reaches the request as null.
     */
    public String gid;
    public String groupSendId;
    public String sceneType;

    public List<BroadcastUser> getBroadcastUsers() {
        return this.broadcastUsers;
    }

    public String getContentText() {
        return this.contentText;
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

    public void setBroadcastUsers(List<BroadcastUser> v) {
        this.broadcastUsers = v;
    }

    public void setContentText(String v) {
        this.contentText = v;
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

    /**
     * Static nested type, so it can be built without an outer instance; the forward model's
     * recipient list reuses it.
     */
    public static class BroadcastUser {
        public String userName;
        public String userId;

        public String getUserId() {
            return this.userId;
        }

        public String getUserName() {
            return this.userName;
        }

        public void setUserId(String v) {
            this.userId = v;
        }

        public void setUserName(String v) {
            this.userName = v;
        }
    }
}
