/*
 * Dispatches AI chat messages by wiring an AiChatSender to itself as cache and persisting message
 * state through ChatMsgDao. A message is inserted before sending when it has no id yet, and
 * otherwise only its status is updated. Events coming back from the sender are forwarded to
 * listeners.
 */
package app.chat.ai;

import app.chat.ChatDispatcher;
import app.chat.ChatEvent;
import app.chat.store.ChatMsgDao;

import com.quarinex.kidim.msg.model.ChatMsg;

public class ChatMsgHandler extends ChatDispatcher<ChatMsg> {

    public ChatMsgDao messageStore = null;

    public ChatMsgHandler() {
        super();
        // The handler itself acts as the sender's message cache.
        sendQueue = new AiChatSender(this);
        messageStore = ChatMsgDao.getInstance();
    }

    @Override
    public void onMessageSending(ChatMsg chatMsg) {
        // An id of 0 means the message has not been stored yet, so it is inserted; otherwise only
        // its status row is updated.
        if (chatMsg.getId() == 0) {
            storeMessage(chatMsg, false);
        } else {
            messageStore.updateMsgStatus(chatMsg);
        }
    }

    @Override
    public void enqueueEvent(ChatEvent event) {
        ChatMsg targetMsg = (ChatMsg) event.getTarget();
        if (targetMsg != null) {
            // Only channel-1 messages get their final status saved and are removed from the cache,
            // but listeners are notified for every event.
            if (targetMsg.getMsgChannel() == 1) {
                messageStore.updateMsgStatus(targetMsg);
                removeCachedMessage(targetMsg);
            }
        }
        notifyListeners(event);
    }

    private int storeMessage(ChatMsg chatMsg, boolean checked) {
        // The checked flag does not affect the insert; the DAO's result is returned.
        return messageStore.insertMsg(chatMsg, 0);
    }
}
