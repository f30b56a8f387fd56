/*
 * Sends a user's chat text to the AI service and turns the answer into reply messages. sendPacket
 * builds a ChatEvent that starts as a failure (code -1) and passes the question and action type to
 * the AI api asynchronously. It then calls uploadSignal.take() before the finally block dispatches
 * the event, and each callback path ends in finishSend. On success, each result entry becomes a
 * type-401 text message in the same thread. On failure, the message is marked with status 2 and a
 * random default tip may be posted as the reply.
 */
package app.chat.ai;

import android.text.TextUtils;

import app.chat.ChatContext;
import app.chat.ChatEvent;
import app.chat.ChatSdk;
import app.chat.MessageQueue;
import app.chat.MessageSendQueue;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.ai.response.KWAISendResponseWithIM;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatTextMsgBody;

import aiapi.AiQuestionRequest;

import com.quarinex.shell.AppContext;

import app.event.EventBusHelper;

import java.util.List;
import java.util.Map;

import logging.Logger;

import message.ContentMessage;

import chat.msgfactory.ChatMsgFactory;

import net.ResponseCallback;

import app.chat.common.ServerTimeSync;

public class AiChatSender extends MessageSendQueue<ChatMsg> {
    @Override
    public ChatContext getChatContext() {
        return ChatSdk.getInstance();
    }

    /**
     * ChatMsgHandler passes itself as the message cache.
     */
    public AiChatSender(MessageQueue messageCache) {
        super(messageCache);
    }

    /**
     * 把提示文字包装成 text 类型消息的 JSON，失败时返回空串
     */
    public String buildTextJson(String tips) {
        String s = "";
        try {
            ContentMessage contentMessage = new ContentMessage();
            contentMessage.setContentType("text");
            contentMessage.setMessage(tips);
            s = JSON.toJSONString(contentMessage);
        } catch (Throwable throwable) {
        }
        return s;
    }

    /**
     * Picks a uniformly random entry from the im_ai_defaulttips string array. Returns "" when the
     * array is null or empty, or when any Throwable is thrown, which is logged.
     */
    private String getRandomDefaultTip() {
        try {
            String[] arrays = ChatSdk.getInstance().getContext().getResources().getStringArray(R.array.im_ai_defaulttips);
            if (arrays == null) {
                return "";
            }
            if (arrays.length <= 0) {
                return "";
            }
            // Math.random() is in [0,1), so flooring gives 0..length-1; e.g. length 4 and random
            // 0.9 give 3.6, then index 3.
            double i = Math.random() * arrays.length;
            int n = (int) Math.floor(i);
            return arrays[n];
        } catch (Throwable e) {
            Logger.d("kwRandomMsg", e);
        }
        return "";
    }

    @Override
    public synchronized void sendPacket(final ChatMsg chatMsg) {
        if (chatMsg == null) {
            return;
        }
        if (!uploadAttachment(chatMsg)) {
            return;
        }
        // Event code stays -1 unless a success path sets 0; from here on, the finally block
        // dispatches the event on every path, early returns included.
        final ChatEvent event = new ChatEvent();
        event.setEvent(1);
        event.setCode(-1);
        event.setTarget(chatMsg);
        try {
            // A body that is not a ChatTextMsgBody throws ClassCastException, which the catch
            // below turns into status 2.
            final ChatTextMsgBody chatTextMsgBody = (ChatTextMsgBody) chatMsg.getChatMsgBody();
            // With ignoreReply == 1 the message is marked sent locally, using the server time as
            // both packet id and date, and no request is made; the event is still dispatched with
            // code 0.
            if (chatTextMsgBody.ignoreReply == 1){
                event.setCode(0);
                chatMsg.msgSendStatus = 1;
                chatMsg.msgPacketId = "" + ServerTimeSync.getCurrentTimeMillis();
                chatMsg.reSending = false;
                chatMsg.date = ServerTimeSync.getCurrentTimeMillis();
                return;
            }
            // A missing AppContext or AI api returns with code -1 and msgSendStatus left
            // unchanged, while the event is still dispatched.
            if (AppContext.getInstance() == null) {
                return;
            }
            if (AppContext.getInstance().getAiApi() == null) {
                return;
            }
            AiQuestionRequest r = new AiQuestionRequest();
            r.setAiActionType(chatTextMsgBody.aiActionType);
            r.setQuestion(chatTextMsgBody.message);
            AppContext.getInstance().getAiApi().sendAiRequest(r, new ResponseCallback<KWAISendResponseWithIM>() {
                @Override
                public void onFail(KidException e) {
                    super.onFail(e);
                    event.setMessage(e.getMessage());
                    chatMsg.msgSendStatus = 2;
                    // 追加回复
                    String tip = getRandomDefaultTip();
                    // The tip is posted only when one was found, and finishSend runs either way.
                    if (!TextUtils.isEmpty(tip)) {
                        String tipJson = buildTextJson(tip);
                        ChatMsg imMsgChat = ChatMsgFactory.createTextMsg(tipJson, 401, chatMsg.fromUserID, chatMsg.thread);
                        EventBusHelper.register(imMsgChat);
                    }
                    finishSend();
                }

                @Override
                public void onSuccess(KWAISendResponseWithIM kwaiSendResponseWithIM) {
                    super.onSuccess(kwaiSendResponseWithIM);
                    // Success needs a non-null response with code 0 plus non-null content and
                    // result; anything else is routed to onFail with the event's current message,
                    // which may still be null.
                    if (kwaiSendResponseWithIM != null && kwaiSendResponseWithIM.getCode() == 0 && kwaiSendResponseWithIM.getContent() != null && kwaiSendResponseWithIM.getContent().getResult() != null) {
                        event.setCode(0);
                        chatMsg.msgSendStatus = 1;
                        chatMsg.msgPacketId = "" + ServerTimeSync.getCurrentTimeMillis();
                        // A resent message keeps its original date, and only its reSending flag is
                        // cleared.
                        if (chatMsg.reSending) {
                            chatMsg.reSending = false;
                            // 重发不修改时间
                        } else {
                            chatMsg.date = ServerTimeSync.getCurrentTimeMillis();
                        }
                        List<Map<Object, Object>> map = kwaiSendResponseWithIM.getContent().getResult();
                        if (map != null) {
                            // Each result map is stamped with "keyWord" = the original question
                            // before serialization, so three entries yield three reply messages.
                            for (Map<Object, Object> objectMap : map) {
                                objectMap.put("keyWord",chatTextMsgBody.message);
                                String json = JSON.toJSONString(objectMap);
                                ChatMsg imMsgChat = ChatMsgFactory.createTextMsg(json, 401, chatMsg.fromUserID, chatMsg.thread);
                                EventBusHelper.register(imMsgChat);
                            }
                        }
                        finishSend();
                        return;
                    }
                    this.onFail(new KidException(event.getMessage()));
                }
            });
            // Runs after the request is issued; sendPacket, and with it the event dispatch, does
            // not proceed until take returns.
            this.uploadSignal.take();
        } catch (Throwable e) {
            // Any Throwable in the send path marks the message failed and carries its message into
            // the dispatched event.
            chatMsg.msgSendStatus = 2;
            event.setMessage(e.getMessage());
        } finally {
            dispatchEvent(event);
        }
    }
}
