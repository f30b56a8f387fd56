/*
 * Supplies the chat id a caller should use, as one string.
 */
package app.chat4;

public interface ChatIdProvider {

    String getChatId();
}
