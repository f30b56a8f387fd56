/*
 * Helpers for chat screens. One finds the packet id of the last channel-0 message in an adapter's
 * list. The other builds a read-receipt notice and sends it through the instrument held by
 * InstrumentHost.sInstance.
 */
package app.im.bridge;

import android.text.TextUtils;

import com.quarinex.kidim.msg.model.ChatMsg;

import app.chat.ChatSdk;
import app.im.client.InstrumentHost;
import app.chat.model.MessageQuery;
import chat.adapter2.BaseChatAdapter;
import message.ChatMessage;
import notice2.NoticeMessage;

public class ImMessageUtils {

    /**
     * Returns null when the adapter is null, its list is null, or no channel-0 message is present.
     */
    public static String getLastPacketId(BaseChatAdapter<ChatMsg> mAdapter) {
        String lastPacketId = null;
        if (mAdapter != null && mAdapter.getDatas() != null) {
            for (ChatMessage chatMessage : mAdapter.getDatas()) {
                if (chatMessage != null) {
                    if (chatMessage.getMsgChannel() == 0) {
                        // The loop keeps overwriting this value, so the last match in list order
                        // wins. For channels [0 "a", 1 "b", 0 "c"], the result is "c".
                        lastPacketId = chatMessage.getMsgPacketId();
                    }
                }
            }
        }
        return lastPacketId;
    }

    /**
     * 发送阅读回执
     */
    public static void sendReadReceipt(MessageQuery messageQuery, String targetId, String msgId) {
        // Each of these checks returns silently, so callers cannot tell a skipped receipt from a
        // sent one.
        if (messageQuery == null) {
            return;
        }

        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        if (TextUtils.isEmpty(msgId)) {
            return;
        }

        // Scene "17" never sends read receipts.
        if (TextUtils.equals(messageQuery.getSceneType(), "17")) {
            return;
        }

        // A receipt is sent only when clearUnRead is 0. If the host or its instrument is missing,
        // the method does nothing.
        if (messageQuery.getClearUnRead() == 0) {
            if (InstrumentHost.sInstance != null && InstrumentHost.sInstance.getInstrument() != null) {
                NoticeMessage noticeMessage = new NoticeMessage();
                noticeMessage.setBusType(BusTypes.TYPE_READ_NOTICE);
                // The notice is nested in three levels. busType sits on the message; notice type,
                // target, sender and scene sit on the body; and app code, business key and message
                // id sit on the content.
                final NoticeMessage.NoticeBody.NoticeContent noticeCo = new NoticeMessage.NoticeBody.NoticeContent();
                final NoticeMessage.NoticeBody noticeBody = new NoticeMessage.NoticeBody();
                noticeBody.setContent(noticeCo);
                noticeMessage.setContent(noticeBody);
                noticeBody.setNoticeType("read_notice");
                noticeBody.setTargetId(targetId);
                noticeBody.setFromUserId(ChatSdk.getInstance().getUserId());
                noticeBody.setSceneType(messageQuery.getSceneType());
                noticeCo.setAppCode(ChatSdk.getInstance().getAppCode());
                noticeCo.setBusinessKey(messageQuery.getBusinessKey());
                noticeCo.setMsgId(msgId);
                // The value returned by send is discarded, so this method reports no outcome.
                InstrumentHost.sInstance.getInstrument().send(noticeMessage);
            }
        }
    }
}
