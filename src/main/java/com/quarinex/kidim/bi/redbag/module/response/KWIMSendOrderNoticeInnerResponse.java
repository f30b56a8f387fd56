/*
 * Response model nested three deep: the response holds a content object, the content holds a
 * result, and the result carries a message id and an order id as strings. Each level has public
 * fields plus getter and setter pairs. Content and result stay null unless something sets them, so
 * reading the ids needs a null check at each level.
 */
package com.quarinex.kidim.bi.redbag.module.response;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public class KWIMSendOrderNoticeInnerResponse extends ChatBaseResponse {
    public SendOrderNoticeContent content;

    public SendOrderNoticeContent getContent() {
        return content;
    }

    public void setContent(SendOrderNoticeContent content) {
        this.content = content;
    }

    public static class SendOrderNoticeContent {
        public SendOrderNoticeResult result;

        public SendOrderNoticeResult getResult() {
            return result;
        }

        public void setResult(SendOrderNoticeResult result) {
            this.result = result;
        }
    }

    public static class SendOrderNoticeResult {
        public String msgId;
        public String orderId;

        public String getMsgId() {
            return msgId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

}
