/*
 * Event that pairs a BaseEvent type code with a business key string, which stays readable and
 * replaceable through its getter and setter.
 */
package com.quarinex.bbkf.bi.events;

import app.event.BaseEvent;

public class KWIMJoinGroupSuccessEvent extends BaseEvent {

    public String mBusinessKey;

    public KWIMJoinGroupSuccessEvent(int type, String businessKey) {
        super(type);
        mBusinessKey = businessKey;
    }

    public String getmBusinessKey() {
        return mBusinessKey;
    }

    public void setmBusinessKey(String mBusinessKey) {
        this.mBusinessKey = mBusinessKey;
    }


}
