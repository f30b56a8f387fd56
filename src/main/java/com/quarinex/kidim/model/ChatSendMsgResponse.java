/*
 * Response model for sending a chat message. content holds an envelope whose result carries the
 * message id and a time value stored as a long. The getters and setters only mirror the public
 * fields.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public class ChatSendMsgResponse extends ChatBaseResponse {

    public ChatSendMsgEnvelope content;

    public ChatSendMsgEnvelope getContent() {
        return content;
    }

    public void setContent(ChatSendMsgEnvelope content) {
        this.content = content;
    }

    public static class ChatSendMsgEnvelope {
        public ChatSendMsgData result;

        public ChatSendMsgData getResult() {
            return result;
        }

        public void setResult(ChatSendMsgData result) {
            this.result = result;
        }

    }

    public static class ChatSendMsgData {
        public String msgId;
        /**
         * nowTime is a primitive long, so it reads 0 when unset.
         */
        public long nowTime;

        public String getMsgId() {
            return msgId;
        }

        public long getNowTime() {
            return nowTime;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }

    }

}
