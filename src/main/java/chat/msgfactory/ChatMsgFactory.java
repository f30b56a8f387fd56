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
     * Sends as chat type 17 on channel 1 (the callers pass the target user id as toNickName and the thread as toUserId) with send status 0. An empty clientMsgId is replaced by a
     * new temporary id, so msgPacketId is never empty on return.
     */
    public static ChatMsg createMsg(String content, int aiActionType, String toNickName, String toUserId, String clientMsgId) {

        ChatMsg msg = new ChatMsg();
        msg.fromUserID = ChatSdk.getInstance().getUserId();
        msg.targetUserID = toNickName;
        msg.thread = toUserId;
        msg.msgChannel = 1;
        msg.contentType = aiActionType;
        msg.chatType = 17;
        msg.msgPacketId = clientMsgId;
        msg.msgSendStatus = 0;
        msg.date = ServerTimeSync.getCurrentTimeMillis();
        msg.msgContent = content;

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
        textMsgBody.message = content;
        textMsgBody.msgStyle = "1";
        textMsgBody.citycode = CityCodeProvider.getCityCode2();
        textMsgBody.ignoreReply = askType;
        textMsgBody.aiActionType = aiActionType;
        return textMsgBody;
    }
}
