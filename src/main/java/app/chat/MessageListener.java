/*
 * Receives each event that ChatDispatcher.notifyListeners passes to its registered listeners.
 */
package app.chat;

/**接收消息回调函数**/
public interface MessageListener {

    void onMessageEvent(BaseEvent event);

}
