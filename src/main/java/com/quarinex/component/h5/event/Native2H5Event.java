package com.quarinex.component.h5.event;

import org.json.JSONObject;

/**
 * A message from a native page to the H5 page: the H5 event name and its parameters.
 */
public class Native2H5Event {
    public String eventName;
    public JSONObject params;

    public Native2H5Event(String eventName, JSONObject params) {
        this.eventName = eventName;
        this.params = params;
    }

    public String getEventName() {
        return eventName;
    }

    public JSONObject getParams() {
        return params;
    }
}
