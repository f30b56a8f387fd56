/*
 * Event with no data of its own beyond the BaseEvent message code.
 */
package com.quarinex.kidim.bi.groupchat.event;

import app.event.BaseEvent;

public class KWGroupChatAvatarChangeEvent extends BaseEvent {
    public KWGroupChatAvatarChangeEvent(int mMsg) {
        super(mMsg);
    }
}
