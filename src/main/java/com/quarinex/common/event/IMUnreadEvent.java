package com.quarinex.common.event;

import app.event.BaseEvent;

/**
 * Posted when the IM unread count is known: the total number of unread messages.
 */
public class IMUnreadEvent extends BaseEvent {

    private final int count;

    public IMUnreadEvent(int eventid, int count) {
        super(eventid);
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
