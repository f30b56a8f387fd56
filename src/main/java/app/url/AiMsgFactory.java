package app.url;

import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import app.chat.common.ServerTimeSync;
import app.chat.msg.ChatMsgFactory;
import chat.msgbody2.ChatMsgBodyFactory;

/**
 * Turns an AI action the server describes in JSON into a message from the chat partner, shown in
 * the chat like one it sent.
 */
public class AiMsgFactory {

    public static ChatMsg createActionMsg(String json, int contentType, String targetId, String businessKey) {
        ChatMsgBody body = ChatMsgBodyFactory.getInstance().createBody(contentType);
        body.parseBody(json);
        ChatMsg msg = ChatMsgFactory.newMsg(body, targetId, targetId, "", businessKey, 1, contentType,
                ServerTimeSync.getCurrentTimeMillis());
        msg.msgContent = json;
        return msg;
    }
}
