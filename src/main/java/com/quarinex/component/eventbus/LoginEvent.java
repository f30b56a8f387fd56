package com.quarinex.component.eventbus;

import app.event.BaseEvent;

/**
 * Posted when a login finishes: the id of the screen it is for, and the login type (its code).
 */
public class LoginEvent extends BaseEvent {

    private final int code;

    public LoginEvent(int eventid, int code) {
        super(eventid);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
