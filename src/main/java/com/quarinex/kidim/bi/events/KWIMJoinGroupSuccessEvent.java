/*
 * Event carrying a business key string along with the BaseEvent message code; the constructor sets
 * both, and the setter replaces the key.
 */
package com.quarinex.kidim.bi.events;

import app.event.BaseEvent;

public class KWIMJoinGroupSuccessEvent extends BaseEvent {

    public String mBusinessKey;

    public String getmBusinessKey() {
        return mBusinessKey;
    }

    public void setmBusinessKey(String mBusinessKey) {
        this.mBusinessKey = mBusinessKey;
    }

    public KWIMJoinGroupSuccessEvent(int mMsg, String mBusinessKey) {
        super(mMsg);
        this.mBusinessKey = mBusinessKey;
    }
}
