package contact;

/**
 * A row of a list that mixes several kinds of rows; the order tells which kind it is.
 */
public interface ContactPage {

    int getOrder();
}
