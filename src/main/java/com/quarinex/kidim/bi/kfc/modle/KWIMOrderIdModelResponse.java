/*
 * Holds a chat response whose content wraps a single OrderDetail, read as
 * getContent().getResult(). Both levels are plain public fields with getters and setters, so
 * either one can be null and a caller has to check each step.
 */
package com.quarinex.kidim.bi.kfc.modle;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import bean.OrderDetail;

public class KWIMOrderIdModelResponse extends ChatBaseResponse {
    public OrderIdContent content;

    public OrderIdContent getContent() {
        return content;
    }

    public void setContent(OrderIdContent content) {
        this.content = content;
    }

    public static class OrderIdContent {
        public OrderDetail result;

        public OrderDetail getResult() {
            return result;
        }

        public void setResult(OrderDetail result) {
            this.result = result;
        }
    }
}
