/*
 * Event carrying the string bk together with the BaseEvent message code, replaceable later through
 * setBk.
 */
package com.quarinex.kidim.bi.groupchat.event;

import app.event.BaseEvent;

public class KWExitAndDelGroupEvent extends BaseEvent {

    public String bk;

    public KWExitAndDelGroupEvent(int mMsg, String bk) {
        super(mMsg);
        this.bk = bk;
    }

    public String getBk() {
        return bk;
    }

    public void setBk(String bk) {
        this.bk = bk;
    }
}
