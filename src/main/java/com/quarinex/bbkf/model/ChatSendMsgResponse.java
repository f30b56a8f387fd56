/*
 * Carries the reply to sending a message: content wraps result, which holds the message id and a
 * time value stored as a long. The chain getContent().getResult() yields null at either step until
 * set.
 */
package com.quarinex.bbkf.model;

import com.quarinex.bbkf.model.base.ChatBaseResponse;

public class ChatSendMsgResponse extends ChatBaseResponse {

    public ChatSendMsgContent content;

    public ChatSendMsgContent getContent() {
        return content;
    }

    public void setContent(ChatSendMsgContent content) {
        this.content = content;
    }

    public static class ChatSendMsgContent {
        public ChatSendMsgResult result;

        public ChatSendMsgResult getResult() {
            return result;
        }

        public void setResult(ChatSendMsgResult result) {
            this.result = result;
        }
    }

    public static class ChatSendMsgResult {
        public String msgId;
        /**
         * A primitive long, so it reads 0 when never set; this class fixes no unit for it.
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
