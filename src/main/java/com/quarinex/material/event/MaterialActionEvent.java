package com.quarinex.material.event;

import app.event.BaseEvent;

/**
 * An action for the material page with the given id: 2 refresh, 3 reset, 4 select, 5 dismiss.
 */
public class MaterialActionEvent extends BaseEvent {

    public int action;

    public MaterialActionEvent(int eventid, int action) {
        super(eventid);
        this.action = action;
    }
}
