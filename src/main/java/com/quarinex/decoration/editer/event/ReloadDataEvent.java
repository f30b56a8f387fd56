/*
 * An event that carries only an integer id, passed up to BaseEvent.
 */
package com.quarinex.decoration.editer.event;

import app.event.BaseEvent;

import monitor.MonitorResponse;

public class ReloadDataEvent extends BaseEvent implements MonitorResponse {

    public ReloadDataEvent(int eventId) {
        super(eventId);
    }
}
