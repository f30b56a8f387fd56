package com.quarinex.kidim.base.remind;

import app.event.BaseEvent;

/**
 * Posted when the IM socket goes on or off line.
 */
public class KWIMSocketChangeEvent extends BaseEvent {

    private final boolean kwOnline;

    public KWIMSocketChangeEvent(int eventid, boolean kwOnline) {
        super(eventid);
        this.kwOnline = kwOnline;
    }

    public boolean isKwOnline() {
        return kwOnline;
    }
}
