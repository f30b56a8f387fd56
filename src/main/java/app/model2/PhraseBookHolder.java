package app.model2;

/**
 * One phrase of the phrase book; the stored list is kept as JSON in the chat preferences.
 */
public class PhraseBookHolder {

    public String phraseBook;

    public String getPhraseBook() {
        return phraseBook;
    }

    public void setPhraseBook(String phraseBook) {
        this.phraseBook = phraseBook;
    }
}
