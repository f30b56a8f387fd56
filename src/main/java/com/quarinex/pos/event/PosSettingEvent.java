package com.quarinex.pos.event;

/**
 * Sent when the POS settings screen closes: whether a store has been set.
 */
public class PosSettingEvent {

    public boolean haveSetting;

    public PosSettingEvent(boolean haveSetting) {
        this.haveSetting = haveSetting;
    }
}
