package com.quarinex.component.eventbus;

import app.event.BaseEvent;

/**
 * Posted when a login started for a screen is abandoned; the id is that screen's.
 */
public class CancelLoginEvent extends BaseEvent {

    public CancelLoginEvent(int eventid) {
        super(eventid);
    }
}
