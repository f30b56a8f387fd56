/*
 * Turns a stored chat message, or caller-supplied parameters, into a message body by asking the
 * singleton body factory in chat.msgbody2 for a body by content kind and then parsing the content
 * into it. Whenever lookup or parsing throws, a ChatNotSupportMsgBody takes its place.
 * sendNotification wraps a ChatMsgParams in a ChatSender context and sends the resulting body
 * through that sender. ChatMsgParams is filled from its nested builder, which copies the builder's
 * values once, at build time.
 */
package chat;

import android.app.Activity;

import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatNotSupportMsgBody;

import app.chat.api.ChatListView;

import app.chat5.ResultListener;

import chat.msgbody2.AbstractMsgBodyFactory;

import chat.send.ChatEventListener;
import chat.send.ChatSender;

import message.ChatMessage;

public class ChatMsgBodyFactory{

    /**
     * Looks up the factory singleton on every call instead of keeping a reference.
     */
    private static AbstractMsgBodyFactory bodyFactory() {
        return chat.msgbody2.ChatMsgBodyFactory.getInstance();
    }

    public static ChatMsgBody createBody(ChatMessage msg) {
        ChatMsgBody obj;
        // The whole lookup sits inside the try. A null msg, an unknown kind or a null body from
        // the factory all end as a NullPointerException or a factory exception, and the caller
        // gets the not-supported body instead of an error.
        try {
            obj = bodyFactory().createBody(msg.getContentType());
            obj.parseBody(msg.getMsgContent());
        } catch (Exception e) {
            obj = new ChatNotSupportMsgBody();
            e.printStackTrace();
        }
        return obj;
    }

    public static void sendNotification(ChatMsgParams params, ResultListener listener) {
        // The context maps params fields onto sender roles: url is the recipient id, title is the
        // user name and subtitle is the chat type. The listener is the result channel, and no list
        // view is attached because getMessageHandler returns null.
        ChatEventListener sender = new ChatSender(new ChatEventListener.ChatContext() {
            @Override
            public String getToUserId() {
                return ChatMsgParams.getUrl(params);
            }

            @Override
            public String getUserName() {
                return ChatMsgParams.getTitle(params);
            }

            @Override
            public String getChatType2() {
                return ChatMsgParams.getSubtitle(params);
            }

            @Override
            public ResultListener getChatChannel() {
                return listener;
            }

            @Override
            public ChatListView getMessageHandler() {
                return null;
            }
        });
        ChatMsgBody obj;
        // Same fallback as createBody, keyed by the params kind instead of the message content
        // type.
        try {
            obj = bodyFactory().createBody(ChatMsgParams.getKind(params));
            obj.parseBody(ChatMsgParams.getContent(params));
        } catch (Exception e) {
            obj = new ChatNotSupportMsgBody();
            e.printStackTrace();
        }
        // Runs even after a failure, so a not-supported body is what gets sent when parsing
        // throws.
        sender.sendMessage(obj);
    }

    /**
     * Plain value holder for a notification; the static getters only read the matching field.
     */
    public static class ChatMsgParams {
        public int kind;
        public String content;
        public String title;
        public String subtitle;
        public String url;

        public static String getUrl(ChatMsgParams p) {
            return p.url;
        }

        public static String getSubtitle(ChatMsgParams p) {
            return p.subtitle;
        }

        public static String getTitle(ChatMsgParams p) {
            return p.title;
        }

        public static int getKind(ChatMsgParams p) {
            return p.kind;
        }

        public static String getContent(ChatMsgParams p) {
            return p.content;
        }

        /**
         * Copies the builder's five message fields but not its activity, so later setter calls on
         * the builder do not change params that were already built.
         */
        public ChatMsgParams(ChatMsgParamsBuilder builder) {
            this.kind = ChatMsgParamsBuilder.getKind(builder);
            this.content = ChatMsgParamsBuilder.getContent(builder);
            this.title = ChatMsgParamsBuilder.getTitle(builder);
            this.subtitle = ChatMsgParamsBuilder.getSubtitle(builder);
            this.url = ChatMsgParamsBuilder.getUrl(builder);
        }

        /**
         * Leaves kind at 0 and every string null until the public fields are assigned directly.
         */
        public ChatMsgParams() {
        }

        /**
         * Chainable builder: every setter returns this, and build() may be called more than once,
         * each time producing a fresh snapshot.
         */
        public static class ChatMsgParamsBuilder {
            public Activity activity;
            public int kind;
            public String content;
            public String title;
            public String subtitle;
            public String url;

            public static int getKind(ChatMsgParamsBuilder b) {
                return b.kind;
            }

            public static String getContent(ChatMsgParamsBuilder b) {
                return b.content;
            }

            public static String getTitle(ChatMsgParamsBuilder b) {
                return b.title;
            }

            public static String getSubtitle(ChatMsgParamsBuilder b) {
                return b.subtitle;
            }

            public static String getUrl(ChatMsgParamsBuilder b) {
                return b.url;
            }

            public ChatMsgParamsBuilder setActivity(Activity activity) {
                this.activity = activity;
                return this;
            }

            public ChatMsgParams build() {
                return new ChatMsgParams(this);
            }

            public ChatMsgParamsBuilder setContent(String content) {
                this.content = content;
                return this;
            }

            public ChatMsgParamsBuilder setKind(int kind) {
                this.kind = kind;
                return this;
            }

            public ChatMsgParamsBuilder setSubtitle(String subtitle) {
                this.subtitle = subtitle;
                return this;
            }

            public ChatMsgParamsBuilder setUrl(String url) {
                this.url = url;
                return this;
            }

            public ChatMsgParamsBuilder setTitle(String title) {
                this.title = title;
                return this;
            }
        }

    }
}
