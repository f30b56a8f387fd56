/*
 * Sends chat messages one at a time. sendPacket is synchronized: it uploads any attachment,
 * refreshes the message content from the body and calls the send API. It then blocks on
 * uploadSignal until a callback releases it. The event is dispatched only after that, so each
 * server reply is matched to the message whose send started it.
 */
package app.chat;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.ChatSendMsgResponse;
import com.quarinex.kidim.msg.model.ChatMsg;

import chat.api2.ChatApiClient;
import net.ResponseCallback;

/**
 * 消息发送器，使用队列来发送消息，队列由{@link MessageQueue}的实现类提供。
 */
public class MessageSender extends MessageSendQueue<ChatMsg> {

    public ChatApiClient api = new ChatApiClient();

    public MessageSender(MessageQueue<ChatMsg> queue) {
        super(queue);

    }

    /**
     * 收到服务器回应后，才会执行下一条消息发送，所以消息一一对应，不会出现错乱。
     */
    @Override
    public synchronized void sendPacket(final ChatMsg chatMsg) {
        // A null message, or a failed attachment upload, returns without dispatching any event.
        if (chatMsg == null) {
            return;
        }
        if (!uploadAttachment(chatMsg)) {
            return;
        }
        // The upload filled the body's web address: the sent content is read from the body again.
        chatMsg.setMsgContent(chatMsg.getChatMsgBody().toJson().toString());
        // The event code stays -1 unless the server confirms the send, which sets it to 0. On
        // failure, the error text goes into the event message.
        final ChatEvent event = new ChatEvent();
        event.setEvent(1);
        event.setCode(-1);
        event.setTarget(chatMsg);
        try {
            //执行发送回调
            String appCode=ChatSdk.getInstance().getAppCode();
            api.sendMsg(chatMsg, appCode, new ResponseCallback<ChatSendMsgResponse>() {
                @Override
                public void onFail(KidException e) {
                    super.onFail(e);
                    event.setMessage(e.getMessage());
                    //修改消息状态
                    chatMsg.msgSendStatus = 2;
                    signalUploadDone();
                }


                @Override
                public void onSuccess(ChatSendMsgResponse response) {
                    super.onSuccess(response);
                    if (response != null && response.getSuccess() && response.getContent() != null && response.getContent().getResult() != null) {
                        //修改消息状态
                        event.setCode(0);
                        chatMsg.msgSendStatus = 1;
                        chatMsg.msgPacketId = response.getContent().getResult().getMsgId();
                        //消息重发处理
                        if (chatMsg.reSending) {
                            chatMsg.reSending = false;
                        } else {
                            //使用服务器时间
                            chatMsg.date = response.getContent().getResult().getNowTime();
                        }
                        signalUploadDone();
                    } else {
                        String msg = response != null ? response.getMsg() : null;
                        // An unsuccessful or empty response is converted into onFail, so status,
                        // message and signal are handled in one place.
                        onFail(new KidException(msg));
                    }
                }
            });
            // Blocks this thread, which still holds the monitor, until signalUploadDone is called,
            // so the next sendPacket cannot start early.
            uploadSignal.take();
        } catch (Throwable e) {
            chatMsg.msgSendStatus = 2;
            event.setMessage(e.getMessage());
        } finally {
            // Every send that gets past the upload dispatches exactly one event, whatever the
            // outcome.
            dispatchEvent(event);
        }
    }

    /**
     * 获取聊天上下文
     */
    @Override
    public ChatContext getChatContext() {
        return ChatSdk.getInstance();
    }
}
