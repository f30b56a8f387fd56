package com.quarinex.bbkf.msg.notice;

import com.quarinex.bbkf.msg.model.ChatMsgBody;

import app.util.ChatPrefs;

import chat.GarteVoApi;

import app.chat5.ChatManager;

public abstract class NoticeMsgBody extends ChatMsgBody implements GarteVoApi {

    public String speakString;

    // only hand out the speak text while the arrival reminder setting is on
    @Override
    public String visible() {
        // Returns null, not an empty string, while the setting is off, so callers must check for
        // null. The setting is read through ChatManager's context, so that context must already be
        // set.
        return ChatPrefs.isSettingMemberArrivalRemind(ChatManager.getInstance().getContext()) ? getSpeakString() : null ;
    }

    public String getSpeakString() {
        return speakString;
    }

    public void setSpeakString(String speakString) {
        this.speakString = speakString;
    }
}
