package chat.msgfactory;

import android.text.TextUtils;

import app.chat.ChatSdk;
import app.chat.common.ServerTimeSync;
import app.chat.msg.ChatMsgUtils;
import app.chat.util.CityCodeProvider;

import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatTextMsgBody;

/**
 * Builds outgoing chat messages and text bodies stamped with the current SDK user and
 * server-synced time.
 */
public class ChatMsgFactory {
    public static ChatMsg createTextMsg(String content, int aiActionType, String toNickName, String toUserId){
        return createMsg(content, aiActionType, toNickName, toUserId, ChatMsgUtils.newTmpId());
    }
    /**
     * Sends as msgType "17" on channel 1 with send status 0. An empty clientMsgId is replaced by a
     * new temporary id, so msgPacketId is never empty on return.
     */
    public static ChatMsg createMsg(String content, int aiActionType, String toNickName, String toUserId, String clientMsgId) {

        ChatMsg msg = new ChatMsg();
        msg.fromUserId = ChatSdk.getInstance().getUserId();
        msg.toNickName = toNickName;
        msg.toUserId = toUserId;
        msg.msgChannel = 1;
        msg.aiActionType = aiActionType;
        msg.msgType = "17";
        msg.msgPacketId = clientMsgId;
        msg.sendStatus = 0;
        msg.msgClientTime = ServerTimeSync.getCurrentTimeMillis();
        msg.content = content;

        if (TextUtils.isEmpty(msg.msgPacketId)) {
            msg.msgPacketId = ChatMsgUtils.newTmpId();
        }
        return msg;
    }

    /**
     * cityCode is read once at creation, so later changes do not affect an already-built body.
     */
    public static ChatTextMsgBody createTextBody(String content, int askType, int aiActionType){
        ChatTextMsgBody textMsgBody = new ChatTextMsgBody();
        textMsgBody.content = content;
        textMsgBody.textType = "1";
        textMsgBody.cityCode = CityCodeProvider.getCityCode2();
        textMsgBody.askType = askType;
        textMsgBody.aiActionType = aiActionType;
        return textMsgBody;
    }
}
