/*
 * Event carrying one chat message and an integer code handed to BaseEvent; the message is a public
 * field and is also exposed through a getter and setter.
 */
package com.quarinex.kidim.bi.redbag.event;

import app.event.BaseEvent;

import message.ChatMessage;

public class KWIMRedBagStatusChangeEvent extends BaseEvent {

    public ChatMessage chatMsg;

    public KWIMRedBagStatusChangeEvent(ChatMessage msg, int eventCode) {
        super(eventCode);
        this.chatMsg = msg;
    }

    public ChatMessage getChatMsg() {
        return chatMsg;
    }

    public void setChatMsg(ChatMessage chatMsg) {
        this.chatMsg = chatMsg;
    }
}
