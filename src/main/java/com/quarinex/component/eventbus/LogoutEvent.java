package com.quarinex.component.eventbus;

import app.event.BaseEvent;

/**
 * Posted when the user logs out; the id is the screen that posted it.
 */
public class LogoutEvent extends BaseEvent {

    public LogoutEvent(int eventid) {
        super(eventid);
    }
}
