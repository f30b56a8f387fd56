/*
 * Sends a text message into a chat session that is opened first by a token request.
 * sendWithSessionToken describes a scene of type "12" from the current user to the target and asks
 * ChatApi for a session token. On success it hands the returned business key to sendMessage, which
 * builds a text body, wraps it in a message and sends it with the app code.
 */
package chat;

import android.text.TextUtils;

import com.quarinex.kidim.model.ChatSessionTokenResponse;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import app.chat.model.SceneInfo;

import app.chat5.ChatManager;

import app.message.ChatMsgBodyFactory;

import chat.api.ChatApi;

import net.ResponseCallback;

public class ChatShareHelper {

    public static void sendMessage(ChatApi api, String msg, String toId, String businessKey) {
        // Thin entry point that only delegates to buildAndSendMessage.
        buildAndSendMessage(api, msg, toId, businessKey);
    }

    public static void sendWithSessionToken(String senderId, String msg) {
        // An empty sender id or message stops the call before any network request is made.
        if (TextUtils.isEmpty(senderId) || TextUtils.isEmpty(msg)) {
            return;
        }
        final ChatApi api = new ChatApi();

        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setSceneType("12");
        sceneInfo.setAppCode(ChatManager.getInstance().getAppCode());
        sceneInfo.setFromUserId(ChatManager.getInstance().getUserId());
        sceneInfo.setFromUserType(0);
        sceneInfo.setTargetId(senderId);
        sceneInfo.setTargetType(0);
        api.requestToken(sceneInfo, new ResponseCallback<ChatSessionTokenResponse>() {
            @Override
            public void onSuccess(ChatSessionTokenResponse resp) {
                // Only onSuccess is handled, so an unsuccessful response or one missing its result
                // drops the message without any report.
                if (!resp.getSuccess() || resp.getContent() == null || resp.getContent().getResult() == null) {
                    return;
                }
                String businessKey = resp.getContent().getResult().getBusinessKey();
                sendMessage(api, msg, senderId, businessKey);
            }
        });
    }


    public static void buildAndSendMessage(ChatApi api, String msg, String senderId, String businessKey) {
        ChatMsgBody body = ChatMsgBodyFactory.newTextBody(msg);
        // senderId goes in as the first id and the current user id as the second, and the
        // timestamp is taken at send time.
        ChatMsg cm = ChatMsgBodyFactory.newReceivedMsg(body, senderId, ChatManager.getInstance().getUserId(), null, businessKey, 1, 100, System.currentTimeMillis());
        // Uses the same scene type as the token request made in sendWithSessionToken.
        cm.sceneType = "12";
        api.sendChatMessage(cm, ChatManager.getInstance().getAppCode(), null);
    }

}
