/*
 * Sends ChatMsg items one at a time: sendMessage is synchronized, uploads any attachment first,
 * posts the message through ChatApi, then waits on uploadSignal until a callback calls
 * releaseUploadSignal. The outcome travels in one ChatEvent that starts as STATUS_PENDING with
 * CODE_ERROR and becomes CODE_OK only on a complete success response. The finally block dispatches
 * it on every path after the upload step.
 */
package app.chat5;

import com.quarinex.kidim.model.ChatSendMsgResponse;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.component.function.net.KidException;
import chat.api.ChatApi;
import net.ResponseCallback;

public class MessageSendQueue extends SendQueue<ChatMsg> {

    public ChatApi requestHelper = new ChatApi();

    public MessageSendQueue(ChatSession client) {
        super(client);
    }

    @Override
    public ChatContext getChatContext() {
        return ChatManager.getInstance();
    }

    @Override
    public synchronized void sendMessage(final ChatMsg msg) {
        if (msg == null) {
            return;
        }
        // When uploadFileIfNeeded returns false the method returns before the try, so no ChatEvent
        // is dispatched.
        if (!uploadFileIfNeeded(msg)) {
            //消息发送中断
            return;
        }

        final ChatEvent event = new ChatEvent();
        event.setEvent(ChatEvent.STATUS_PENDING);
        // Error is the default so any path that misses the success branch reports failure.
        event.setCode(ResultCode.CODE_ERROR);
        event.setTarget(msg);

        try {
            String appCode = ChatManager.getInstance().getAppCode();
            requestHelper.sendChatMessage(msg, appCode, new ResponseCallback<ChatSendMsgResponse>() {
                @Override
                public void onFail(KidException e) {
                    super.onFail(e);
                    event.setMessage(e.getMessage());
                    msg.msgSendStatus = 2;
                    MessageSendQueue.this.releaseUploadSignal();
                }

                @Override
                public void onSuccess(ChatSendMsgResponse chatMsgResponse) {
                    super.onSuccess(chatMsgResponse);

                    if (chatMsgResponse != null && chatMsgResponse.getSuccess()
                            && chatMsgResponse.getContent() != null
                            && chatMsgResponse.getContent().getResult() != null) {
                        event.setCode(ResultCode.CODE_OK);
                        msg.msgSendStatus = 1;
                        msg.msgPacketId = chatMsgResponse.getContent().getResult().getMsgId();
                        // A resend keeps the message's original date and clears the flag; a first
                        // send takes the server's time.
                        if(msg.reSending){
                            msg.reSending = false;
                        }else{
                            msg.date = chatMsgResponse.getContent().getResult().getNowTime();
                        }
                        MessageSendQueue.this.releaseUploadSignal();
                    } else {
                        // This local msg is the server's text and hides the ChatMsg parameter
                        // inside the else block.
                        String msg = chatMsgResponse != null ? chatMsgResponse.getMsg() : null;
                        onFail(new KidException(msg));
                    }
                }

            });
            this.uploadSignal.take();
        } catch (Throwable e) {
            msg.msgSendStatus = 2;
            event.setMessage(e.getMessage());
        } finally {
            dispatch(event);
        }
    }

}
