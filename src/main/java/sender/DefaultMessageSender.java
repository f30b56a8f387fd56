/*
 * Turns each kind of content into a message body through ChatMsgFactory and sends everything
 * through sendBody. sendBody builds a message for the callback's session, shows it in the screen's
 * list and hands it to one dispatcher, which is kept for later sends.
 */
package sender;

import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import app.chat.ChatDispatcher;
import app.chat.msg.ChatMsgFactory;

/**
 * The sender of a chat screen: each message is added to the screen's list and goes out through
 * one dispatcher, made on the first send, whose answers reach the screen.
 */
public class DefaultMessageSender extends MessageSender {

    public final Callback callback;
    /**
     * Null until the first send, which creates the dispatcher with the screen's listener; later
     * messages are queued on it in send order.
     */
    public ChatDispatcher dispatcher;

    public DefaultMessageSender(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void sendText(String text) {
        sendBody(ChatMsgFactory.newTextMsgBody(text));
    }

    @Override
    public void sendSizedEmoji(String key, String emojiContent, int width, int height) {
        sendBody(ChatMsgFactory.newEmojiMsgBody(key, emojiContent, width, height));
    }

    @Override
    public void sendVoice(String path, int duration, int size) {
        sendBody(ChatMsgFactory.newAudioMsgBody(path, "", duration, size));
    }

    @Override
    public void sendVideo(String path, String webUrl, long duration) {
        sendBody(ChatMsgFactory.newVideoMsgBody(path, webUrl, duration));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void sendBody(ChatMsgBody body) {
        if (body == null) {
            return;
        }
        // Target, session and scene are read from the callback on every send, so a change there
        // applies to the next message.
        ChatMsg msg = buildMsg(body, callback.getTargetId(), callback.getBusinessKey(), callback.getSceneType());
        if (callback.getChatListView() != null) {
            // The message is shown in the list before it is handed to the dispatcher.
            callback.getChatListView().insertItem(msg, true, false);
        }
        if (dispatcher == null) {
            dispatcher = dispatch(msg, callback.getMessageListener());
        } else {
            dispatcher.enqueue(msg);
        }
    }
}
