package app.chat.model;

/**
 * Wraps a single phraseBook string, which is null until set.
 */
public class PhraseBook {
    public String phraseBook;

    public String getPhraseBook() {
        return phraseBook;
    }

    public void setPhraseBook(String phraseBook) {
        this.phraseBook = phraseBook;
    }
}
