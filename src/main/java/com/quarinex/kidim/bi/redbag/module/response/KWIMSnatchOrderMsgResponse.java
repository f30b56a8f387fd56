/*
 * Response model for a snatch-order message. The response wraps a content object, which wraps a
 * result holding the sender's user id, three title strings, an integer order status and an order
 * detail URL. Its shape matches KWIMSnatchOrderResponse, except that this result has no msgContent
 * field. All levels keep public fields alongside getter and setter pairs. Nothing initializes
 * content or result, so both read null until set.
 */
package com.quarinex.kidim.bi.redbag.module.response;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public class KWIMSnatchOrderMsgResponse extends ChatBaseResponse {
    public SnatchOrderMsgContent content;

    public SnatchOrderMsgContent getContent() {
        return content;
    }

    public void setContent(SnatchOrderMsgContent content) {
        this.content = content;
    }

    public static class SnatchOrderMsgContent {
        public SnatchOrderMsgResult result;

        public SnatchOrderMsgResult getResult() {
            return result;
        }

        public void setResult(SnatchOrderMsgResult result) {
            this.result = result;
        }
    }

    public static class SnatchOrderMsgResult {

        public String sendUserId;
        public String tipTitle;
        public String mainTitle;
        public String invalidTitle;
        /**
         * Primitive int, so an unset status reads as 0 and cannot be told apart from a status sent
         * as 0.
         */
        public int orderStatus;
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

        public String getOrderDetailUrl() {
            return orderDetailUrl;
        }

        public void setOrderDetailUrl(String orderDetailUrl) {
            this.orderDetailUrl = orderDetailUrl;
        }
    }
}
