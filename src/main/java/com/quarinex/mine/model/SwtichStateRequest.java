package com.quarinex.mine.model;

/**
 * Sets a customer's voice push switch: switchType 1 on, 0 off.
 */
public class SwtichStateRequest extends QuerySwtichStateRequest {
    private int switchType;

    public int getSwitchType() {
        return switchType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }
}
