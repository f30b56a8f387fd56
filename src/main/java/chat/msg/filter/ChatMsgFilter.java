package chat.msg.filter;

import app.chat.MessageQueue;
import app.chat.MessageSender;

import com.quarinex.kidim.msg.model.ChatMsg;

/**
 * send() is empty, so this sender never queues messages and only checks them.
 */
public class ChatMsgFilter extends MessageSender {

    public ChatMsgFilter(MessageQueue messageQueue) {
        super(messageQueue);
    }

    @Override
    public synchronized void send(ChatMsg msg) {
    }

    /**
     * Null messages are rejected, and others go to isValidMsg.
     */
    public boolean isAcceptable(ChatMsg msg) {
        if (msg == null) {
            return false;
        }
        return isValidMsg(msg);
    }
}
