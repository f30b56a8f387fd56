/*
 * Event announcing a change of multiple-selection mode. The new mode flag travels with the message
 * type and can still be read or changed after construction.
 */
package com.quarinex.kidim.ui.event;

import app.event.BaseEvent;

public class KWMultipeModeChangeEvent extends BaseEvent {
    public boolean multipleCheckMode;//是否处于多选模式

    public KWMultipeModeChangeEvent(int mMsgType,boolean multipleCheckMode) {
        super(mMsgType);
        this.multipleCheckMode = multipleCheckMode;
    }

    public boolean isMultipleCheckMode() {
        return multipleCheckMode;
    }

    public void setMultipleCheckMode(boolean multipleCheckMode) {
        this.multipleCheckMode = multipleCheckMode;
    }
}
