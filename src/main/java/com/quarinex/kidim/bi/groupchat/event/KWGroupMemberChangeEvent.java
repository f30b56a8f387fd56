/*
 * Carries nothing but the message code passed to BaseEvent.
 */
package com.quarinex.kidim.bi.groupchat.event;

import app.event.BaseEvent;

public class KWGroupMemberChangeEvent extends BaseEvent {
    public KWGroupMemberChangeEvent(int mMsg) {
        super(mMsg);
    }
}
