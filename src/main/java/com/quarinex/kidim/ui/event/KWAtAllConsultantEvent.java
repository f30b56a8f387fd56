/*
 * Event that carries only a message type, passed straight to BaseEvent.
 */
package com.quarinex.kidim.ui.event;

import app.event.BaseEvent;

/**
 * @ 咨询专员事件
 */
public class KWAtAllConsultantEvent extends BaseEvent {
    public KWAtAllConsultantEvent(int mMsgType) {
        super(mMsgType);
    }
}
