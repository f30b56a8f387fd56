/*
 * Response model for a snatch-order call. The response wraps a content object, which wraps a
 * result with the sender's user id, three title strings, an integer order status, message content
 * and an order detail URL. Its result holds the same fields as the KWIMSnatchOrderMsgResponse
 * result, plus msgContent. Every level exposes public fields with getter and setter pairs. Content
 * and result start null, so callers check each level before reading.
 */
package com.quarinex.kidim.bi.redbag.module.response;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public class KWIMSnatchOrderResponse extends ChatBaseResponse {

    public SnatchOrderContent content;

    public SnatchOrderContent getContent() {
        return content;
    }

    public void setContent(SnatchOrderContent content) {
        this.content = content;
    }

    public static class SnatchOrderContent {
        public SnatchOrderResult result;

        public SnatchOrderResult getResult() {
            return result;
        }

        public void setResult(SnatchOrderResult result) {
            this.result = result;
        }
    }

    public static class SnatchOrderResult {

        public String sendUserId;
        public String tipTitle;
        public String mainTitle;
        public String invalidTitle;
        /**
         * An int, so it defaults to 0 when never set; a 0 here may mean either that or a real
         * status of 0.
         */
        public int orderStatus;
        /**
         * The one field this result has beyond the message-response result; it is null unless set.
         */
        public String msgContent;
        public String orderDetailUrl;

        public String getSendUserId() {
            return sendUserId;
        }

        public void setSendUserId(String sendUserId) {
            this.sendUserId = sendUserId;
        }

        public String getTipTitle() {
            return tipTitle;
        }

        public void setTipTitle(String tipTitle) {
            this.tipTitle = tipTitle;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public String getInvalidTitle() {
            return invalidTitle;
        }

        public void setInvalidTitle(String invalidTitle) {
            this.invalidTitle = invalidTitle;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getOrderDetailUrl() {
            return orderDetailUrl;
        }

        public void setOrderDetailUrl(String orderDetailUrl) {
            this.orderDetailUrl = orderDetailUrl;
        }
    }

}
