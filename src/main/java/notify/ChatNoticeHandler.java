/*
 * Takes push notices meant for the signed-in user and acts on each one according to its notice
 * type. For "out_msg" it asks the server through sender for the single message named by msgId. On
 * the one-thread executor it then stores that message through messageManager, keeps the per-chat
 * latest map current, sends a read receipt and posts the message on the event bus. For
 * "read_notice" it marks stored messages read up to msgId and posts a read event. Any other type
 * becomes a system message that is built locally and posted. Use create(), or set messageManager
 * and sender, before bind runs.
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
import app.chat.store.ChatMsgDao;
import app.event.EventBusHelper;
import app.im.bridge.ImMessageUtils;
import app.im.bridge.ElbeViaInstrument;
import app.im.bridge.ResourcesBinder;
import app.im.client.InstrumentHost;
import app.chat.model.MessageQuery;
import app.push.model.CustomNoticeMessage;
import chat.api2.ChatApiClient;
import net.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Kidim 通知分派
 */
public class ChatNoticeHandler implements ResourcesBinder {

    /**
     * Message and chat-row store taken from the host instrument in create(); the "out_msg" path
     * calls it without a null check, while the "read_notice" path checks for null first.
     */
    public ChatMsgDao messageManager;

    /**
     * Client that reports an "out_msg" message as received and fetches it back.
     */
    public ChatApiClient sender;

    /**
     * A single worker runs the fetched-message tasks one at a time, in the order they were
     * submitted, which is why latest can be a plain HashMap.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(1);

    /** Per chat: the latest message stored so far (by its time); used on the executor only. */
    public Map<String, ChatMsg> latest = new HashMap<>();

    /**
     * Compared with equals against the notice type, so matching is exact and case-sensitive.
     */
    public String outMsgType = "out_msg";
    public String readNoticeType = "read_notice";

    /**
     * Builds a handler wired to the host instrument's message manager. The cast fails with
     * ClassCastException unless the installed instrument is a ElbeViaInstrument.
     */
    public static ResourcesBinder create() {
        ElbeViaInstrument app = (ElbeViaInstrument) InstrumentHost.sInstance.getInstrument();

        ChatNoticeHandler handler = new ChatNoticeHandler();
        // The manager is read once here; later changes to the instrument's manager are not seen by
        // this handler.
        handler.messageManager = app.getChatMessageManager();
        handler.sender = new ChatApiClient();
        return handler;
    }

    /**
     * Does nothing for null or for anything that is not a CustomNoticeMessage.
     */
    @Override
    public void bind(Object message, Resources resources) {
        if (message == null) {
            return;
        }
        if (message instanceof CustomNoticeMessage) {
            try {

                CustomNoticeMessage notice = (CustomNoticeMessage) message;

                String targetId = notice.getContent().getTargetId();
                String noticeType = notice.getContent().getNoticeType();

                // TextUtils.equals treats two nulls as equal, so a notice with no targetId passes
                // only when no user id is set either.
                if (!TextUtils.equals(targetId, ChatSdk.getInstance().getUserId())) {
                    return;
                }
                if (noticeType != null && noticeType.equals(outMsgType)) {
                    MessageQuery query = new MessageQuery();
                    String businessKey = (String) notice.getContent().getContent().get("businessKey");
                    query.setBusinessKey(businessKey);
                    String hideSocket = (String) notice.getContent().getContent().get("hideSocket");
                    // A limit of 1 with minId and maxId both set to msgId narrows the query to
                    // exactly that one message.
                    query.setLimit(1);
                    String msgId = (String) notice.getContent().getContent().get("msgId");
                    query.setMaxId(msgId);
                    query.setMinId(msgId);
                    query.setIgnoreCount(true);
                    query.setSceneType(notice.getContent().getSceneType());
                    query.setFromUserId(InstrumentHost.sInstance.getInstrument().config().getKidAppInfo().getCustomerId());
                    query.setMsgReceive(true);
                    query.setReceiveMsgId(msgId);

                    // A send in progress for this businessKey decides two things: clearUnRead is 0
                    // here (otherwise 1), and the stored message's msgReceivedStatus becomes 1
                    // (otherwise 0).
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
                                // The response is handled on the executor rather than on the
                                // callback's thread, so storage for all fetched messages runs
                                // serially.
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            List<ChatMsg> msg = response.getContent().getResult().getRows();
                                            // Empty rows make get(0) throw; the catch below then
                                            // ends the task, so nothing is stored, receipted or
                                            // posted.
                                            ChatMsg message = msg.get(0);
                                            message.sceneType = response.getContent().getResult().getSceneType();
                                            message.msgChannel = 0;
                                            // The target defaults to the sender of the message;
                                            // for scene type "10" the response's contactId is used
                                            // instead.
                                            message.targetUserID = message.fromUserID;
                                            if (TextUtils.equals(message.sceneType, "10")) {
                                                message.targetUserID = response.getContent().getResult().getContactId();
                                            }
                                            message.msgReceivedStatus = sending ? 1 : 0;
                                            // Stores the message together with the unread count
                                            // that the server returned.
                                            messageManager.insertMsg(message, response.getContent().getResult().getUnRead());
                                            // A fetch answering after a later message's (the user's
                                            // text and the peer's instant answer) puts the later one
                                            // back on the chat's row.
                                            ChatMsg later = latest.get(message.thread);
                                            // Example: latest holds a message for this thread
                                            // dated 200 and this fetch is dated 150, so the row is
                                            // saved back to the 200 message and latest stays the
                                            // same. With equal dates the fetched message replaces
                                            // the entry.
                                            if (later != null && later.date > message.date) {
                                                messageManager.saveSession(later, response.getContent().getResult().getUnRead());
                                            } else {
                                                latest.put(message.thread, message);
                                            }
                                            // The receipt is sent after storage and uses msgId,
                                            // which is the query's maxId.
                                            ImMessageUtils.sendReadReceipt(query, message.targetUserID, query.getMaxId());
                                            // The posted message carries the notice's hideSocket
                                            // value and extraFlags 1.
                                            message.extraData = hideSocket;
                                            message.extraFlags = 1;
                                            EventBusHelper.register(message);
                                        } catch (Throwable e) {

                                        }
                                    }
                                });
                            } catch (Throwable throwable) {

                            }
                        }
                    });
                } else if (noticeType != null && noticeType.equals(readNoticeType)) {
                    // Read acknowledgement from the peer; the event carries the notice's scene
                    // type, businessKey and msgId.
                    KWChatMsgReadEvent kwChatMsgReadEvent = new KWChatMsgReadEvent();
                    kwChatMsgReadEvent.setSceneType(notice.getContent().getSceneType());
                    String businessKey = (String) notice.getContent().getContent().get("businessKey");
                    String msgId = (String) notice.getContent().getContent().get("msgId");
                    kwChatMsgReadEvent.setBusinessKey(businessKey);
                    kwChatMsgReadEvent.setMsgId(msgId);
                    if (messageManager != null) {
                        // Skipped when no manager is set, but the read event below is still
                        // posted.
                        messageManager.markReadUntil(businessKey, msgId);
                    }
                    EventBusHelper.register(kwChatMsgReadEvent);
                } else {
                    // Fallback for every other notice type: a null content map ends the call
                    // without posting anything.
                    Map<String, String> params = notice.getContent().getContent();
                    if (params == null) {
                        return;
                    }
                    String businessKey = params.get("businessKey");
                    // The message id is businessKey, or the "bk" entry when businessKey is null or
                    // empty.
                    String msgId = TextUtils.isEmpty(businessKey) ? params.get("bk") : businessKey;
                    ChatMsgBody body = ChatMsgFactory.newSysMsgBody(noticeType, params, resources);
                    // The factory returns null for bodies it does not build; in that case nothing
                    // is posted.
                    if (body == null) {
                        return;
                    }
                    // Hint-event bodies get 2147483644 and every other body gets 2147483645. The
                    // timestamp is the current wall-clock time.
                    EventBusHelper.register(ChatMsgFactory.newMsgWithId(body, "", "", "", msgId, 1,
                            body instanceof ChatTextHintEventMsgBody
                                    ? 2147483644
                                    : 2147483645, "", System.currentTimeMillis()));
                }
            } catch (Throwable throwable) {

            }
        }
    }
}
