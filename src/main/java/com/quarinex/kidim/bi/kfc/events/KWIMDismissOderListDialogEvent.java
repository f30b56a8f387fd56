/*
 * An event that makes an open order list dialog dismiss itself.
 */
package com.quarinex.kidim.bi.kfc.events;

import app.event.BaseEvent;

public class KWIMDismissOderListDialogEvent extends BaseEvent {
    public KWIMDismissOderListDialogEvent(int tag) {
        super(tag);
    }
}
