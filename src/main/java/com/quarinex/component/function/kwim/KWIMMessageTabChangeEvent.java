package com.quarinex.component.function.kwim;

/**
 * Posted when the main screen's tab changes: whether the message tab is the one now shown.
 */
public class KWIMMessageTabChangeEvent {

    public Boolean messageTab;

    public KWIMMessageTabChangeEvent(Boolean messageTab) {
        this.messageTab = messageTab;
    }

    public Boolean isMessageTab() {
        return messageTab;
    }
}
