package com.quarinex.common.function.event;

import app.event.BaseEvent;

/**
 * Posted when a menu-driven choice is made for an H5 page: the menu type (the event id), the
 * page's callback and, where the choice has one, its data.
 */
public class LSMenuAddEvent extends BaseEvent {

    private final String callback;
    private final String data;

    public LSMenuAddEvent(int eventid, String callback) {
        this(eventid, callback, null);
    }

    public LSMenuAddEvent(int eventid, String callback, String data) {
        super(eventid);
        this.callback = callback;
        this.data = data;
    }

    public String getCallback() {
        return callback;
    }

    public String getData() {
        return data;
    }
}
