package com.quarinex.common.function.event;

import app.event.BaseEvent;

/**
 * Posted when the staff contacts changed (a MenuConstants type), so the address book reloads.
 */
public class LSMailLinkEvent extends BaseEvent {

    public LSMailLinkEvent(int eventid) {
        super(eventid);
    }
}
