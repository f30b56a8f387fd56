/*
 * Forwards message content as a new outgoing chat message. A caller fills a ShareRequest through
 * its Builder. send turns the request's type and content into a message body, builds the sent
 * message for the target user and thread, and enqueues it on a new dispatcher. extractBody only
 * reads the body of an existing message and returns null for a null message.
 */
package share;

import android.app.Activity;

import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import app.chat.ChatSdk;
import app.chat.MessageListener;
import app.chat.MsgDispatcher;
import app.chat.common.ServerTimeSync;
import app.chat.msg.ChatMsgFactory;
import chat.msgbody2.ChatMsgBodyFactory;
import message.ChatMessage;

/**
 * Forwards a message to another session: the body of the message shared, and sending its type and
 * content as a new message to the chosen session.
 */
public class ShareHelper {

    public static ChatMsgBody extractBody(ChatMessage message) {
        return message == null ? null : message.getChatMsgBody();
    }

    /**
     * The message goes out through a dispatcher of its own; the listener hears how the send went.
     */
    public static ChatMsg send(ShareRequest request, MessageListener listener) {
        // msgType selects the body class from the factory, and parseBody fills it from the content
        // string. The request must not be null.
        ChatMsgBody body = ChatMsgBodyFactory.getInstance().createBody(request.msgType);
        body.parseBody(request.content);
        // The sender is the signed-in user from ChatSdk, and the timestamp comes from the
        // server-synced clock rather than the device clock.
        ChatMsg msg = ChatMsgFactory.newSentMsg(body, request.targetUserId, ChatSdk.getInstance().getUserId(), "",
                request.thread, 1, request.msgType, ServerTimeSync.getCurrentTimeMillis());
        // The raw content string is also kept on the message itself, next to the parsed body.
        msg.msgContent = request.content;
        msg.sceneType = request.sceneType;
        // Each send makes its own dispatcher, so the listener added here is not shared with other
        // sends.
        MsgDispatcher dispatcher = new MsgDispatcher();
        if (listener != null) {
            dispatcher.getMessageListeners().add(listener);
        }
        dispatcher.enqueue(msg);
        return msg;
    }

    /**
     * Holds the inputs that send reads: msgType, content, sceneType, thread and targetUserId. The
     * fields are public and can also be set directly.
     */
    public static class ShareRequest {
        public Activity activity;
        public int msgType;
        public String content;
        public String sceneType;
        public String thread;
        public String targetUserId;

        public static class Builder {
            /**
             * Every setter writes into this one request, and build returns that same object. Using
             * the builder again after build therefore changes the request already handed out.
             */
            public final ShareRequest request = new ShareRequest();

            public Builder activity(Activity activity) {
                request.activity = activity;
                return this;
            }

            public Builder msgType(int msgType) {
                request.msgType = msgType;
                return this;
            }

            public Builder content(String content) {
                request.content = content;
                return this;
            }

            public Builder sceneType(String sceneType) {
                request.sceneType = sceneType;
                return this;
            }

            public Builder thread(String thread) {
                request.thread = thread;
                return this;
            }

            public Builder targetUserId(String targetUserId) {
                request.targetUserId = targetUserId;
                return this;
            }

            public ShareRequest build() {
                return request;
            }
        }
    }
}
