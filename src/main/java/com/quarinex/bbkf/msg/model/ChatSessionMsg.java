/*
 * Chat message extended with fields for a session entry, such as the unread count, names, status
 * and an at-mention flag. It adds no parcel code, so only the inherited ChatMsg fields are written
 * to and read from a parcel.
 */
package com.quarinex.bbkf.msg.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * 会话
 */
public class ChatSessionMsg extends ChatMsg {

    /**
     * Filled from the JSON key unread by both fastjson and Gson.
     */
    @JSONField(name = "unread")
    @SerializedName("unread")
    public int unreadCount;

    public String sessionName;
    public String nickName;
    public int sessionStatus;
    public int outFlag;
    public String trueName;
    public String isAt;

    public String getIsAt() {
        return isAt;
    }

    public int getOutFlag() {
        return outFlag;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setIsAt(String isAt) {
        this.isAt = isAt;
    }

    public void setOutFlag(int outFlag) {
        this.outFlag = outFlag;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

}
