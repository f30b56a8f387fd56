/*
 * Carries only the action code passed to BaseEvent and adds no data.
 */
package com.quarinex.bbkf.ui.event;

import app.event.BaseEvent;

public class KWNewMsgBoxActionCreatedEvent extends BaseEvent {
    public KWNewMsgBoxActionCreatedEvent(int action) {
        super(action);
    }
}
