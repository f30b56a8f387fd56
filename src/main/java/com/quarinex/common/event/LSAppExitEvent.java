package com.quarinex.common.event;

import app.event.BaseEvent;

/**
 * Posted when the app is being left.
 */
public class LSAppExitEvent extends BaseEvent {

    public LSAppExitEvent(int eventid) {
        super(eventid);
    }
}
