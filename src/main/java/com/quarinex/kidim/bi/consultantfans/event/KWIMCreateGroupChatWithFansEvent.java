/*
 * Event that carries a list of GroupMember objects alongside the BaseEvent message code, both
 * given to the constructor.
 */
package com.quarinex.kidim.bi.consultantfans.event;

import app.event.BaseEvent;

import java.util.List;

import chat.model.GroupMember;

public class KWIMCreateGroupChatWithFansEvent extends BaseEvent {

    /**
     * Public and mutable; the constructor stores the given list reference as is, so it may be
     * null.
     */
    public List<GroupMember> fanModels;

    public KWIMCreateGroupChatWithFansEvent(int mMsg, List<GroupMember> fanModels) {
        super(mMsg);
        this.fanModels = fanModels;
    }

    public List<GroupMember> getFanModels() {
        return fanModels;
    }

    public void setFanModels(List<GroupMember> fanModels) {
        this.fanModels = fanModels;
    }
}
