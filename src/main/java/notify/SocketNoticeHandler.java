/*
 * Dispatches push notices by type without checking the target user, and stores messages through
 * the SessionDbManager singleton. An "out_msg" notice fetches the named message from the server.
 * On the executor that message is classified by comparing its sender with the response's
 * contactId, then stored with the unread count, receipted and posted hidden; the same step may
 * trigger a toast. The other types post a read event, a Marker, a State event or a system message,
 * or clear a chat's unread count. Each failure is written to Logger rather than thrown.
 */
package notify;

import android.content.res.Resources;
import android.text.TextUtils;

import com.quarinex.kidim.base.bridge.socket.KWChatMsgReadEvent;
import com.quarinex.kidim.model.ChatComOutMsgResponse;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatTextHintEventMsgBody;

import app.chat.ChatSdk;
import app.chat.msg.ChatMsgFactory;
import app.event.EventBusHelper;
import app.im.bridge.ImMessageUtils;
import app.im.bridge.ResourcesBinder;
import app.im.client.InstrumentHost;
import app.chat.model.MessageQuery;
import app.push.model.CustomNoticeMessage;
import chat.api2.ChatApiClient;
import chat.db.SessionDbManager;
import toast.ToastUtils;
import logging.Logger;
import state.Marker;
import state.State;
import net.ResponseCallback;
import logtag.KwLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Kidim 通知分派
 */
public class SocketNoticeHandler implements ResourcesBinder {

    public ChatApiClient sender;

    /**
     * Two workers mean two fetched-message tasks, or a task and a toast, can run at the same time
     * and finish in either order.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * The five notice types handled explicitly; any other value, null included, falls to the
     * system-message branch.
     */
    public String willChatListType = "will_chat_list";
    public String stateSyncType = "state_synchronized";
    public String outMsgType = "out_msg";
    public String clearUnreadType = "clear_unread";
    public String readNoticeType = "read_notice";

    /**
     * Only sender is set; storage goes through SessionDbManager.getInstance() at the time of use.
     */
    public static ResourcesBinder create() {

        SocketNoticeHandler handler = new SocketNoticeHandler();
        handler.sender = new ChatApiClient();
        return handler;
    }

    /**
     * Synchronized on the handler, but the lock covers only the check and the submission; the
     * toast itself runs later on an executor thread.
     */
    private synchronized void refreshChatList(boolean isSendingToastShow) {
        // Example: refreshChatList(true) returns at once, so no toast is shown while a send is in
        // progress for that chat.
        if (isSendingToastShow) {// 正在发送时不处理
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(ChatSdk.getInstance().getContext());
            }
        });
    }

    @Override
    public void bind(Object message, Resources resources) {
        if (message == null) {
            return;
        }
        if (message instanceof CustomNoticeMessage) {
            try {

                CustomNoticeMessage notice = (CustomNoticeMessage) message;

                String noticeType = notice.getContent().getNoticeType();
                // Logged for every notice, including one with a null type.
                KwLog.log("收到001消息了 noticeType="+noticeType, null);
                if (noticeType != null && noticeType.equals(outMsgType)) {

                    // Read before the query is built and later attached to the posted message as
                    // extraData.
                    String hideSocket = (String) notice.getContent().getContent().get("hideSocket");
                    MessageQuery query = new MessageQuery();
                    String businessKey = (String) notice.getContent().getContent().get("businessKey");
                    query.setBusinessKey(businessKey);
                    query.setLimit(1);
                    String msgId = (String) notice.getContent().getContent().get("msgId");
                    // minId and maxId are both msgId and the limit is 1, so only that message is
                    // requested.
                    query.setMaxId(msgId);
                    query.setMinId(msgId);
                    query.setIgnoreCount(true);
                    query.setSceneType(notice.getContent().getSceneType());
                    query.setFromUserId(InstrumentHost.sInstance.getInstrument().config().getKidAppInfo().getCustomerId());
                    query.setMsgReceive(true);
                    query.setReceiveMsgId(msgId);

                    // True means clearUnRead 0 (otherwise 1). For channel-0 messages it also
                    // suppresses the toast and sets msgReceivedStatus to 1.
                    boolean sending = ChatSdk.getInstance().isSending(query.getBusinessKey());

                    if (sending) {
                        query.setClearUnRead(0);
                    } else {
                        query.setClearUnRead(1);
                    }
                    // 通知服务器消息已被接收，并取回这条消息
                    sender.sendComOutMessage(query, new ResponseCallback<ChatComOutMsgResponse>() {
                        @Override
                        public void onSuccess(final ChatComOutMsgResponse response) {
                            try {
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            List<ChatMsg> msg = response.getContent().getResult().getRows();
                                            // Empty rows throw here; the throw is logged below and
                                            // nothing is stored or posted.
                                            ChatMsg message = msg.get(0);
                                            message.sceneType = response.getContent().getResult().getSceneType();
                                            String contactId = response.getContent().getResult().getContactId();
                                            // True when the sender equals the response's contactId
                                            // (two nulls count as equal). That case gives channel
                                            // 0; otherwise the channel is 1.
                                            boolean isMine = TextUtils.equals(message.fromUserID, contactId);
                                            message.msgChannel = isMine? 0 : 1;
                                            // Channel 0 targets the sender and takes its received
                                            // status from the send check. Channel 1 targets
                                            // contactId and is always marked received (1).
                                            if (message.msgChannel == 0) {
                                                refreshChatList(sending);
                                                message.targetUserID = message.fromUserID;
                                                message.msgReceivedStatus = sending ? 1 : 0;
                                            } else {
                                                message.targetUserID = contactId;
                                                message.msgReceivedStatus = 1;
                                            }
                                            // Stores the message with the server's unread count
                                            // before the read receipt is sent.
                                            SessionDbManager.getInstance().saveWithUnread(message, response.getContent().getResult().getUnRead());
                                            ImMessageUtils.sendReadReceipt(query, message.targetUserID, query.getMaxId());
                                            // The posted message is marked not visible and carries
                                            // hideSocket.
                                            message.visible = false;
                                            message.extraData = hideSocket;
                                            EventBusHelper.register(message);
                                        } catch (Throwable e) {
                                            Logger.log("SocketNoticeHandler: fetched message not stored or posted: " + e);

                                        }
                                    }
                                });
                            } catch (Throwable throwable) {

                            }
                        }
                    });
                } else if (noticeType != null && noticeType.equals(readNoticeType)) {
                    // Builds the read event from the notice's scene type, businessKey and msgId.
                    KWChatMsgReadEvent kwChatMsgReadEvent = new KWChatMsgReadEvent();
                    kwChatMsgReadEvent.setSceneType(notice.getContent().getSceneType());
                    String businessKey = (String) notice.getContent().getContent().get("businessKey");
                    String msgId = (String) notice.getContent().getContent().get("msgId");
                    kwChatMsgReadEvent.setBusinessKey(businessKey);
                    kwChatMsgReadEvent.setMsgId(msgId);
                    // The store is asked to mark messages read only if the singleton exists; the
                    // event is posted either way.
                    if (SessionDbManager.getInstance() != null) {
                        SessionDbManager.getInstance().markMsgsRead(businessKey, msgId);
                    }
                    EventBusHelper.register(kwChatMsgReadEvent);
                } else if (noticeType != null && noticeType.equals(willChatListType)) {
                    // Posts a Marker, then always submits a toast, because false never meets the
                    // early return.
                    EventBusHelper.register(new Marker());
                    refreshChatList(false);

                } else if (noticeType != null && noticeType.equals(stateSyncType)){
                    if (notice != null) {
                        CustomNoticeMessage.NoticeContent content = notice.getContent();
                        if (content != null) {
                            Map<String, String> context = content.getContent();
                            if (context != null) {
                                // A State event is posted only when "state" is neither null nor
                                // empty.
                                String state = context.get("state");
                                if (!TextUtils.isEmpty(state)) {
                                    State statEvent = new State(state);
                                    EventBusHelper.register(statEvent);
                                }
                            }
                        }
                    }
                } else if (noticeType != null && noticeType.equals(clearUnreadType)) {
                    if (notice != null) {
                        CustomNoticeMessage.NoticeContent content = notice.getContent();
                        if (content != null) {
                            Map<String, String> context = content.getContent();
                            if (context != null) {
                                String businessKey = context.get("businessKey");
                                // A null or empty businessKey leaves every unread count unchanged.
                                if (!TextUtils.isEmpty(businessKey)) {
                                    Logger.log("kkkkkkkkkkkkkkkkkkkk:收到清理未读数的命令，开始清理未读数");
                                    SessionDbManager.getInstance().markSessionRead(businessKey);
                                }
                            }
                        }
                    }
                } else {
                    // A null content map ends the call without a message; otherwise the id is
                    // businessKey, or "bk" when businessKey is null or empty.
                    Map<String, String> params = notice.getContent().getContent();
                    if (params == null) {
                        return;
                    }
                    String businessKey = params.get("businessKey");
                    String msgId = TextUtils.isEmpty(businessKey) ? params.get("bk") : businessKey;
                    ChatMsgBody body = ChatMsgFactory.newSysMsgBody(noticeType, params, resources);
                    if (body == null) {
                        return;
                    }
                    // Hint-event bodies get 2147483644 and other bodies get 2147483645; the
                    // timestamp is the current time.
                    EventBusHelper.register(ChatMsgFactory.newMsgWithId(body, "", "", "", msgId, 1,
                            body instanceof ChatTextHintEventMsgBody
                                    ? 2147483644
                                    : 2147483645, "", System.currentTimeMillis()));
                }
            } catch (Throwable throwable) {
                // Also catches failures thrown synchronously by sendComOutMessage or the executor.
                Logger.log("SocketNoticeHandler: notice dispatch failed: " + throwable);

            }
        }
    }
}
