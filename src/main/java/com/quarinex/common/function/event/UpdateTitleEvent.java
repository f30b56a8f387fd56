package com.quarinex.common.function.event;

import app.event.BaseEvent;

/**
 * Posted when a store was chosen for an H5 page that shows it in its title: the page's callback,
 * its unique id, the store as JSON, whether the page is online and whether the title shows it.
 */
public class UpdateTitleEvent extends BaseEvent {

    private final int isOnline;
    private final String callback;
    private final String uniqueId;
    private final String data;
    private final boolean isShow;

    public UpdateTitleEvent(int eventId, int isOnline, String callback, String uniqueId, String data, boolean isShow) {
        super(eventId);
        this.isOnline = isOnline;
        this.callback = callback;
        this.uniqueId = uniqueId;
        this.data = data;
        this.isShow = isShow;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getCallback() {
        return callback;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getData() {
        return data;
    }

    public boolean isShow() {
        return isShow;
    }
}
