/*
 * Adds session identity, a mention flag and an unread count to a chat message, as plain fields
 * with accessors.
 */
package com.quarinex.kidim.msg.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class ChatSessionMsg extends ChatMsg {

    public String sessionName;
    public String sessionId;
    public int sessionType;
    public String trueName;
    public int outFlag;
    public String isAt;//@标识
    /**
     * Both annotations pin the JSON name, so fastjson and Gson each read and write the same unread
     * key.
     */
    @JSONField(name = "unread")
    @SerializedName("unread")
    public int unread;//未读消息数

    public int getUnread() {
        return unread;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public int getOutFlag() {
        return outFlag;
    }

    public void setOutFlag(int outFlag) {
        this.outFlag = outFlag;
    }

    public String getIsAt() {
        return isAt;
    }

    public void setIsAt(String isAt) {
        this.isAt = isAt;
    }
}
