/*
 * Session that sends ChatMsg through its own MessageSendQueue and stores messages with
 * ChatMessageDao, inserting a sent message when its id is 0 and updating its status otherwise.
 */
package app.chat5;

import app.contact.ChatMessageDao;
import com.quarinex.kidim.msg.model.ChatMsg;

public class ChatMsgDispatcher extends AbstractChatSender<ChatMsg> {

    public ChatMessageDao chatManager = null;

    public ChatMsgDispatcher() {
        super();
        sendQueue = new MessageSendQueue(this);
        chatManager = ChatMessageDao.getInstance();
    }

    private int insertMsg(ChatMsg msg, boolean isSending) {
        int id = 0;
        id = chatManager.insertMsg(msg, 0);

        return id;
    }

    @Override
    public void dispatchResult(ChatEvent msg) {
        ChatMsg chatMsg = (ChatMsg) msg.getTarget();
        // Only channel 1 messages are persisted and dropped from the cache here; listeners get
        // every event.
        if(chatMsg != null && chatMsg.getMsgChannel() == 1) {
            chatManager.updateMsgStatus(chatMsg);
            removeCachedMessage(chatMsg);
        }
        notifyListeners(msg);
    }

    @Override
    public void onMessageSent(ChatMsg msg) {
        if (msg.getId() == 0) {
            insertMsg(msg, false);
        } else {
            chatManager.updateMsgStatus(msg);
        }
    }

}
