/*
 * Holds a chat response whose order list sits three levels down, read as
 * getContent().getResult().getOrderList(). Each level is a plain public field with a getter and a
 * setter and nothing fills in defaults, so a caller must check every step for null before touching
 * the list.
 */
package com.quarinex.kidim.bi.kfc.modle;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import bean.OrderDetail;

import java.util.List;

public class KWIMOrderModelResponse extends ChatBaseResponse {
    public OrderListContent content;

    public OrderListContent getContent() {
        return content;
    }

    public void setContent(OrderListContent content) {
        this.content = content;
    }

    public static class OrderListContent {
        public OrderListResult result;

        public OrderListResult getResult() {
            return result;
        }

        public void setResult(OrderListResult result) {
            this.result = result;
        }
    }

    /**
     * Wraps the list itself; a null field and an empty list stay distinct here, since nothing
     * converts one into the other.
     */
    public static class OrderListResult{
        public List<OrderDetail> orderList;

        public List<OrderDetail> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderDetail> orderList) {
            this.orderList = orderList;
        }
    }

}
