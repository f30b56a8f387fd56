/*
 * Base for the notice bodies below: keeps a speakString and returns it from getChatId only while
 * the member-arrival reminder setting is on, else null.
 */
package com.quarinex.kidim.msg.notice;

import app.chat.ChatSdk;

import com.quarinex.kidim.msg.model.ChatMsgBody;

import app.chat4.ChatIdProvider;

import app.device.ChatPrefs;

public abstract class NoticeMsgBody extends ChatMsgBody implements ChatIdProvider {

    public String getSpeakString() {
        return speakString;
    }

    public void setSpeakString(String speakString) {
        this.speakString = speakString;
    }

    public String speakString;

    @Override
    public String getChatId() {
        // The preference is checked on every call, not cached here.
        if(ChatPrefs.isSettingMemberArrivalRemind(ChatSdk.getInstance().getContext())){
            return getSpeakString();
        }
        return null;
    }
}
