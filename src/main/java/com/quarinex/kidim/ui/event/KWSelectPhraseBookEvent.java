/*
 * Event carrying the selected phrase text with its message type; the text is public and can also
 * be replaced through its setter.
 */
package com.quarinex.kidim.ui.event;

import app.event.BaseEvent;

public class KWSelectPhraseBookEvent extends BaseEvent {
    public String phraseBook;

    public KWSelectPhraseBookEvent(int mMsgType, String phraseBook) {
        super(mMsgType);
        this.phraseBook = phraseBook;
    }

    public String getPhraseBook() {
        return phraseBook;
    }

    public void setPhraseBook(String phraseBook) {
        this.phraseBook = phraseBook;
    }
}
