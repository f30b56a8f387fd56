/*
 * Carries only the action code passed to BaseEvent and adds no data.
 */
package com.quarinex.bbkf.ui.event;

import app.event.BaseEvent;

public class KWIMToManEvent extends BaseEvent {
    public KWIMToManEvent(int action) {
        super(action);

    }
}
