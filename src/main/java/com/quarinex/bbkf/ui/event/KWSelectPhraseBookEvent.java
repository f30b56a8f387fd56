/*
 * Carries an action code and the selected phrase-book text, exposed through a public field, a
 * getter and a setter.
 */
package com.quarinex.bbkf.ui.event;

import app.event.BaseEvent;

public class KWSelectPhraseBookEvent extends BaseEvent {
    public KWSelectPhraseBookEvent(int action, String phraseBook) {
        super(action);
        this.phraseBook = phraseBook;
    }

    public String phraseBook;

    public String getPhraseBook() {
        return phraseBook;
    }

    public void setPhraseBook(String phraseBook) {
        this.phraseBook = phraseBook;
    }
}
