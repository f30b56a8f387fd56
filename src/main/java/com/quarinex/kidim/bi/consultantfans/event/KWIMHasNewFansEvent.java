/*
 * Event pairing a BaseEvent message code with a single flag saying whether new fans exist.
 */
package com.quarinex.kidim.bi.consultantfans.event;

import app.event.BaseEvent;

public class KWIMHasNewFansEvent extends BaseEvent {

    /**
     * Public, so readers may use the field or the getter alike.
     */
    public boolean hasNewFans;

    public KWIMHasNewFansEvent(int mMsg, boolean hasNewFans) {
        super(mMsg);
        this.hasNewFans = hasNewFans;
    }

    public boolean isHasNewFans() {
        return hasNewFans;
    }

    public void setHasNewFans(boolean hasNewFans) {
        this.hasNewFans = hasNewFans;
    }
}
