package com.quarinex.kidim.bi.consultantfans.event;

import app.event.BaseEvent;

/**
 * Carries the number of fans the last query reported; the fans page shows it in its title.
 */
public class KWIMFansNumberEvent extends BaseEvent {

    public int fansNumber;

    public KWIMFansNumberEvent(int mMsg, int fansNumber) {
        super(mMsg);
        this.fansNumber = fansNumber;
    }

    public int getFansNumber() {
        return fansNumber;
    }
}
