package sender;

import android.content.Context;

import com.quarinex.kidim.msg.model.ChatLinkMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import app.chat.ChatSdk;
import app.chat.MessageListener;
import app.chat.MsgDispatcher;
import app.chat.common.ServerTimeSync;
import app.chat.msg.ChatMsgFactory;
import app.chat.api.ChatListView;
import chat.msgbody2.ChatMsgBodyFactory;

/**
 * Sends what a chat screen's user types, records, picks or forwards: each kind becomes a message
 * body, the body a message of the screen's session, shown in its list and handed to a dispatcher
 * whose answers reach the screen's listener.
 */
public abstract class MessageSender {

    /**
     * The chat screen a sender works for.
     */
    public interface Callback {
        String getTargetId();

        String getBusinessKey();

        String getSceneType();

        MessageListener getMessageListener();

        ChatListView getChatListView();
    }

    public abstract void sendText(String text);

    public abstract void sendSizedEmoji(String key, String emojiContent, int width, int height);

    public abstract void sendVoice(String path, int duration, int size);

    public abstract void sendVideo(String path, String webUrl, long duration);

    public abstract void sendBody(ChatMsgBody body);

    /**
     * A picture from a local path, with its pixel size.
     */
    public void sendImage(String path, int width, int height) {
        sendBody(ChatMsgFactory.newPicMsgBody(path, "", width, height));
    }

    /**
     * A one-to-one message (chat type 1) of body to targetUserId in the session thread, stamped
     * with server time and its body's type.
     */
    public static ChatMsg buildMsg(ChatMsgBody body, String targetUserId, String thread, String sceneType) {
        int contentType = ChatMsgBodyFactory.getInstance().getMsgType(body);
        ChatMsg msg = ChatMsgFactory.newSentMsg(body, targetUserId, ChatSdk.getInstance().getUserId(), "", thread, 1,
                contentType, ServerTimeSync.getCurrentTimeMillis());
        msg.msgContent = body.toJson().toString();
        msg.sceneType = sceneType;
        return msg;
    }

    public static MsgDispatcher dispatch(ChatMsg msg, MessageListener listener) {
        MsgDispatcher dispatcher = new MsgDispatcher();
        if (listener != null) {
            dispatcher.getMessageListeners().add(listener);
        }
        dispatcher.enqueue(msg);
        return dispatcher;
    }

    /**
     * Sends a link card (the content is the card's JSON) to a contact's session outside any chat
     * screen.
     */
    public static ChatMsg send(SendParams params, MessageListener listener) {
        ChatLinkMsgBody body = new ChatLinkMsgBody();
        body.parseBody(params.content);
        ChatMsg msg = buildMsg(body, params.contactId, params.businessKey, params.sceneType);
        dispatch(msg, listener);
        return msg;
    }

    public static class SendParams {
        public Context context;
        public int timeout;
        public String content;
        public String sceneType;
        public String businessKey;
        public String contactId;

        public static class Builder {
            public final SendParams params = new SendParams();

            public Builder setContext(Context context) {
                params.context = context;
                return this;
            }

            public Builder setTimeout(int timeout) {
                params.timeout = timeout;
                return this;
            }

            public Builder setContent(String content) {
                params.content = content;
                return this;
            }

            public Builder setSceneType(String sceneType) {
                params.sceneType = sceneType;
                return this;
            }

            public Builder setBusinessKey(String businessKey) {
                params.businessKey = businessKey;
                return this;
            }

            public Builder setContactId(String contactId) {
                params.contactId = contactId;
                return this;
            }

            public SendParams build() {
                return params;
            }
        }
    }
}
