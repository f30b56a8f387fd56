/*
 * Static chat helpers with no state. One scans an adapter's loaded messages for the last packet id
 * on channel 0. The other builds a read-receipt notice and sends it through the shared instrument
 * host. Both return quietly when an input is missing instead of throwing.
 */
package app.im.message;

import android.text.TextUtils;

import message.ChatMessage;
import com.quarinex.kidim.msg.model.ChatMsg;
import app.chat5.ChatManager;
import app.chat.model.ChatQueryParams;
import app.chat.list.BaseMsgAdapter;
import notice2.NoticeMessage;
import app.im.client.InstrumentHost;

public class ChatMsgUtils {

    /**
     * 从分页数据中，找到最后一条 msgChannel 为 0 的消息的 packetId
     */
    public static String findLastPacketId(BaseMsgAdapter<ChatMsg> dataAdapter) {
        // Walks the whole list and overwrites on each match, so the last channel-0 entry in list
        // order wins. For channels [0, 1, 0] it returns the third message's id. It gives null for
        // a null adapter, a null list, no match, or a last match whose packet id is null.
        String lastPacketId = null;
        if (dataAdapter != null && dataAdapter.getDatas() != null) {
            for (ChatMessage msg : dataAdapter.getDatas()) {
                if (msg != null && msg.getMsgChannel() == 0) {
                    lastPacketId = msg.getMsgPacketId();
                }
            }
        }
        return lastPacketId;
    }

    /**
     * 发送已读回执
     */
    public static void sendReadReceipt(ChatQueryParams queryParams, String fromUserId, String msgId) {
        if (queryParams == null) {
            return;
        }
        if (TextUtils.isEmpty(fromUserId)) {
            return;
        }

        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        // Scene type "17" never gets a receipt, even when every other input is valid.
        if (TextUtils.equals(queryParams.getSceneType(), "17")) {
            return;
        }

        // Sends only when getClearUnRead() is 0 and the shared host has an instrument. Otherwise
        // the call does nothing, with no retry.
        if (queryParams.getClearUnRead() == 0
                && InstrumentHost.sInstance != null
                && InstrumentHost.sInstance.getInstrument() != null) {
            NoticeMessage msg = new NoticeMessage();
            msg.setBusType(BusType.BUS_TYPE_SECONDARY);
            NoticeMessage.NoticeBody.NoticeContent info = new NoticeMessage.NoticeBody.NoticeContent();
            NoticeMessage.NoticeBody body = new NoticeMessage.NoticeBody();
            body.setContent(info);
            msg.setContent(body);
            body.setNoticeType("read_notice");
            // The receipt is addressed to the fromUserId argument and carries the current user's
            // id from ChatManager as its sender.
            body.setTargetId(fromUserId);
            body.setFromUserId(ChatManager.getInstance().getUserId());
            body.setSceneType(queryParams.getSceneType());
            info.setAppCode(ChatManager.getInstance().getAppCode());
            info.setBusinessKey(queryParams.getBusinessKey());
            info.setMsgId(msgId);
            InstrumentHost.sInstance.getInstrument().send(msg);
        }
    }
}
