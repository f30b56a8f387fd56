package chat.msg.filter;

import app.chat.MessageQueue;
import app.chat.MessageSender;

import com.quarinex.kidim.msg.model.ChatMsg;

/**
 * sendPacket() is empty, so this sender never sends messages and only checks them.
 */
public class ChatMsgFilter extends MessageSender {

    public ChatMsgFilter(MessageQueue messageQueue) {
        super(messageQueue);
    }

    @Override
    public synchronized void sendPacket(ChatMsg msg) {
    }

    /**
     * Null messages are rejected, and others go to uploadAttachment, which uploads a local attachment first.
     */
    public boolean isAcceptable(ChatMsg msg) {
        if (msg == null) {
            return false;
        }
        return uploadAttachment(msg);
    }
}
