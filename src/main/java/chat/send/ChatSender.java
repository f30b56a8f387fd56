/*
 * Turns send requests into chat messages: each public send method builds a body through the app's
 * body factory and funnels it into sendMessage. That method wraps the body in a ChatMsg, posts it
 * to the conversation's list view through a Handler and, when the body is enabled, passes it to a
 * dispatcher. The dispatcher, handler and chat type are set up lazily on sends and then reused, so
 * one instance serves one ChatContext.
 */
package chat.send;

import android.os.Handler;
import android.text.TextUtils;

import app.chat.list.MsgHandler;
import app.chat.common.ServerTimeSync;
import app.chat5.AbstractChatSender;
import app.chat5.ChatManager;
import app.chat5.ChatMsgDispatcher;
import app.chat5.ResultListener;
import app.message.ChatMsgBodyFactory;
import chat.message.UserTypeInfo;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatTextMsgBody;

public class ChatSender implements ChatEventListener {

    /**
     * Lazily wraps the context's message list view; while the context has none it stays null and
     * sent messages are not posted to the list.
     */
    public Handler handler;
    /**
     * 1 by default; switched to 2 in sendMessage when the context's scene type is "15", and never
     * switched back on this instance.
     */
    public int chatType = 1;
    /**
     * Created on the first send and kept for all later ones.
     */
    public AbstractChatSender dispatcher;
    public ChatContext chatContext;
    public String appCode;
    public String userId;
    /**
     * Refreshed from the context at the start of every send, but registered with the dispatcher
     * only when the dispatcher is first created.
     */
    public ResultListener chatChannel;

    /**
     * User id and app code are read from ChatManager once here, so later changes there do not
     * reach this sender.
     */
    public ChatSender(ChatContext chatContext) {
        this.chatContext = chatContext;
        userId = ChatManager.getInstance().getUserId();
        appCode = ChatManager.getInstance().getAppCode();
    }

    @Override
    public void sendCardMessage(String cardId, int miniImgWidth, int miniImgHeight) {
        sendMessage(ChatMsgBodyFactory.newPicBody(cardId, "", miniImgWidth, miniImgHeight));
    }

    @Override
    public void sendOrderMessage(String orderCode, String title) {
        sendMessage(ChatMsgBodyFactory.newEvaluateBody(orderCode, title));
    }

    @Override
    public void sendProductMessage(String downImageUri, String productId, int miniImgWidth, int miniImgHeight) {
        sendMessage(ChatMsgBodyFactory.newEmojiBody(downImageUri, productId,miniImgWidth, miniImgHeight));
    }

    @Override
    public void sendTipMessage(String content) {
        sendMessage(ChatMsgBodyFactory.newQuickAskBody(content));
    }

    @Override
    public void sendVoiceMessage(String filePath, String mp3Path, long duration) {
        sendMessage(ChatMsgBodyFactory.newVideoBody(filePath, mp3Path, duration));
    }

    @Override
    public void sendVideoMessage(String videoPath, int screenWidth, int screenHeight) {
        sendMessage(ChatMsgBodyFactory.newAudioBody(videoPath, "", screenWidth, screenHeight));
    }

    @Override
    public void sendTextMessage(String text) {
        // Plain text goes through the targeting path with no UserTypeInfo, so msgCmd ends up null.
        sendTextWithExtra(text, null);
    }

    @Override
    public void sendTextWithExtra(String text, UserTypeInfo userTypeInfo) {
        ChatTextMsgBody body = ChatMsgBodyFactory.newTextBody(text);
        // The targeting info rides on the body as msgCmd; null is stored as is.
        body.msgCmd = userTypeInfo;
        sendMessage(body);
    }

    @Override
    public void sendTextWithExtraAndText(String text, UserTypeInfo userTypeInfo, String msgText) {
        ChatTextMsgBody body = ChatMsgBodyFactory.newTextBody(text);
        body.msgCmd = userTypeInfo;
        // msgStyle is only overwritten for non-empty msgText; null or "" leaves whatever the
        // factory set.
        if( ! TextUtils.isEmpty(msgText) ) {
            body.msgStyle = msgText;
        }
        sendMessage(body);
    }

    @Override
    public void sendMessage(ChatMsgBody body) {
        chatChannel = chatContext.getChatChannel();
        // First send only: create the dispatcher and hook the current channel to it, if there is
        // one.
        if (dispatcher == null) {
            dispatcher = new ChatMsgDispatcher();
            if (chatChannel != null) {
                dispatcher.register(chatChannel);
            }
        }
        // Example: chatType2 "15" gives chatType 2; any other value keeps the current value, which
        // is 1 unless an earlier send set 2.
        if (TextUtils.equals(chatContext.getChatType2(), "15")) {
            chatType = 2;
        }
        if (handler == null && chatContext.getMessageHandler() != null) {
            handler = new MsgHandler<>(chatContext.getMessageHandler());
        }
        // The numeric type id comes from the separate msgbody2 factory singleton, looked up from
        // the body.
        int typeId = chat.msgbody2.ChatMsgBodyFactory.getInstance().getMsgType(body);
        // The ChatMsg carries the context's recipient and user name, this sender's user id and
        // chat type, and a timestamp from the ServerTimeSync clock.
        final ChatMsg chatMsg = ChatMsgBodyFactory.newReceivedMsg(body, chatContext.getToUserId(), userId, "", chatContext.getUserName(), chatType, typeId, ServerTimeSync.getCurrentTimeMillis());
        chatMsg.sceneType = chatContext.getChatType2();
        chatMsg.appCode = appCode;
        // The message is added to the list even when the body is disabled; a delay of 0 still
        // queues it on the handler's looper instead of running inline.
        if( handler != null ) {
            // 1015: add the sent message to the list
            handler.sendMessageDelayed(handler.obtainMessage(1015, chatMsg), 0);
        }
        // Only enabled bodies are handed to the dispatcher; disabled ones are only posted to the
        // list, if a handler exists.
        if(body.enabled) {
            dispatcher.sendMessage(chatMsg);
        }
    }


}
