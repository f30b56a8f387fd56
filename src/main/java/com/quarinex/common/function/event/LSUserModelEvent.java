package com.quarinex.common.function.event;

import app.event.BaseEvent;

/**
 * Posted when one field of the user's profile was changed: which field (the key the server
 * knows it by) and its new value.
 */
public class LSUserModelEvent extends BaseEvent {

    private final String key;
    private final String value;

    public LSUserModelEvent(int eventid, String key, String value) {
        super(eventid);
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
