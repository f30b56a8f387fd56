/*
 * Carries an action code and a multiple-check mode flag; the flag is public and can also be
 * changed through its setter after construction.
 */
package com.quarinex.bbkf.ui.event;

import app.event.BaseEvent;

public class KWMultipeModeChangeEvent extends BaseEvent {
    public boolean  multipleCheckMode;
    public KWMultipeModeChangeEvent(int action,boolean isMulti) {
        super(action);
        multipleCheckMode = isMulti;
    }

    public boolean isMultipleCheckMode() {
        return multipleCheckMode;
    }

    public void setMultipleCheckMode(boolean multipleCheckMode) {
        this.multipleCheckMode = multipleCheckMode;
    }
}
