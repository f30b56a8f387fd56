/*
 * Minimal message body contract: readable and writable text plus an untyped payload.
 */
package chat.message;

public interface ChatMessageBody {

    String getText();

    Object getPayload();

    void setText(String txt);

}
