/*
 * Event that carries only a message type, handed to BaseEvent unchanged.
 */
package com.quarinex.kidim.ui.event;

import app.event.BaseEvent;

public class KWEditPhraseBookEvent extends BaseEvent {
    public KWEditPhraseBookEvent(int mMsgType) {
        super(mMsgType);
    }
}
