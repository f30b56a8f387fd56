package com.quarinex.common.function.event;

import app.event.BaseEvent;

/**
 * Asks the page with the given id (a MenuConstants page) to reload.
 */
public class LSPageRefreshEvent extends BaseEvent {

    public LSPageRefreshEvent(int eventid) {
        super(eventid);
    }
}
