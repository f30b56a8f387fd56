/*
 * Contract for a message sender that reports ChatEvents to registered ResultListeners.
 */
package app.chat5;

import message.ChatMessage;

public interface ChatSession<T extends ChatMessage> {

    boolean register(ResultListener listener);

    boolean unregister(ResultListener listener);

    void dispatchResult(ChatEvent result);

    void sendMessage(T msg);

    void release();

}
