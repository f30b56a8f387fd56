/*
 * Contract for sending chat messages, with one method per message kind plus a generic sendMessage
 * for a prebuilt body. The nested ChatContext supplies a sender with the conversation's recipient,
 * user name, scene type, result channel and list view, which the sender reads on each send.
 */
package chat.send;

import app.chat.api.ChatListView;
import app.chat5.ResultListener;
import chat.message.UserTypeInfo;
import com.quarinex.kidim.msg.model.ChatMsgBody;

public interface ChatEventListener {
    void sendCardMessage(String cardId, int miniImgWidth, int miniImgHeight);

    void sendOrderMessage(String orderCode,String title);

    void sendProductMessage(String downImageUri, String productId, int miniImgWidth, int miniImgHeight);

    void sendTipMessage(String content);

    void sendVoiceMessage(String filePath, String tag,long duration);

    void sendVideoMessage(String videoPath, int screenWidth, int screenHeight);

    void sendTextMessage(String text);

    void sendTextWithExtra(String text,UserTypeInfo userTypeInfo);

    void sendTextWithExtraAndText(String text, UserTypeInfo userTypeInfo, String msgText);

    void sendMessage(ChatMsgBody bodyObject);

    public interface ChatContext {
        String getToUserId();
        String getUserName();
        String getChatType2();
        ResultListener getChatChannel();
        ChatListView getMessageHandler();
    }
}
