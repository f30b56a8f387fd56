/*
 * Chat dispatcher for ChatMsg that writes messages through the SessionDbManager instance it takes
 * at construction. The constructor puts a MessageSender bound to this handler into the inherited
 * sendQueue. enqueueEvent updates stored channel-1 messages and drops them from the cache before
 * notifying listeners. onMessageSending inserts messages whose id is 0 and updates all others.
 */
package chat.message.handler;

import app.chat.ChatDispatcher;
import app.chat.ChatEvent;
import app.chat.MessageSender;

import com.quarinex.kidim.msg.model.ChatMsg;

import chat.db.SessionDbManager;

public class ChatMessageHandler extends ChatDispatcher<ChatMsg> {

    public SessionDbManager messageManager = null;

    public ChatMessageHandler() {
        super();
        sendQueue = new MessageSender(this);
        messageManager = SessionDbManager.getInstance();
    }

    private int resolveMsgType(ChatMsg message) {
        // Stores the message with an unread count of 0 and passes back whatever saveWithUnread
        // returns.
        int userMsgType = messageManager.saveWithUnread(message, 0);
        return userMsgType;
    }

    @Override
    public void enqueueEvent(ChatEvent event) {
        ChatMsg message = (ChatMsg) event.getTarget();
        if (message != null) {
            // Only messages on channel 1 are persisted and dropped from the cache
            if (message.getMsgChannel() == 1) {
                messageManager.updateMsg(message);
                removeCachedMessage(message);
            }
        }
        // Listeners are notified for every event, including events with a null target or a channel
        // other than 1.
        notifyListeners(event);
    }

    @Override
    public void onMessageSending(ChatMsg message) {
        // An id of 0 is taken to mean the message has not been stored yet, so it is inserted
        // rather than updated.
        if (message.getId() == 0) {
            resolveMsgType(message);
        } else {
            messageManager.updateMsg(message);
        }
    }
}
