/*
 * Concrete dispatcher for ChatMsg that persists messages through ChatMsgDao and sends them with a
 * MessageSender.
 */
package app.chat;

import app.chat.store.ChatMsgDao;
import com.quarinex.kidim.msg.model.ChatMsg;

/*** 消息的发送器 ***/
public class MsgDispatcher extends ChatDispatcher<ChatMsg> {

    public ChatMsgDao chatMsgManager = null;

    public MsgDispatcher() {
        super();
        this.sendQueue = new MessageSender(this);
        this.chatMsgManager = ChatMsgDao.getInstance();
    }

    private int saveMessage(ChatMsg cp, boolean overwriteLocalChannel) {
        return chatMsgManager.insertMsg(cp, 0);
    }

    @Override
    public void onMessageSending(ChatMsg cp) {

        // A message with id 0 is inserted; any other id only has its status updated.
        if (cp.getId() == 0) {
            saveMessage(cp, false);
        } else {
            chatMsgManager.updateMsgStatus(cp);
        }

    }

    @Override
    public void enqueueEvent(ChatEvent message) {
        ChatMsg msg = (ChatMsg) message.getTarget();
        // Only channel-1 messages are saved and evicted from the cache here; every event, progress
        // included, still reaches the listeners.
        if (msg != null && msg.getMsgChannel() == 1) {
            chatMsgManager.updateMsgStatus(msg);
            removeCachedMessage(msg);
        }
        notifyListeners(message);
    }

}
