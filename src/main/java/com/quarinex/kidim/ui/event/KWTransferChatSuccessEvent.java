/*
 * Event reporting a successful chat transfer, carrying the ChatKfSessionMsg involved along with
 * the message type; the field holds whatever the sender passed, including null.
 */
package com.quarinex.kidim.ui.event;

import com.quarinex.kidim.bi.kfb.module.ChatKfSessionMsg;

import app.event.BaseEvent;

public class KWTransferChatSuccessEvent extends BaseEvent {
    public ChatKfSessionMsg mChatKfSessionMsg;

    public KWTransferChatSuccessEvent(int mMsgType, ChatKfSessionMsg chatKfSessionMsg) {
        super(mMsgType);
        this.mChatKfSessionMsg = chatKfSessionMsg;
    }

    public ChatKfSessionMsg getChatKfSessionMsg() {
        return mChatKfSessionMsg;
    }
}
