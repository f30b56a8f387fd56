/*
 * Response shape for an order list: a top-level object whose result holds a list of
 * TicketPrintModel tickets. Both levels implement MonitorResponse, so either one can be handled as
 * a response.
 */
package com.daldenia.printer.model;

import java.util.List;

import monitor.MonitorResponse;

public class OrderListModel implements MonitorResponse {
    public OrderReslutBean result;

    public OrderReslutBean getResult() {
        return result;
    }

    public void setResult(OrderReslutBean result) {
        this.result = result;
    }

    public static class OrderReslutBean implements MonitorResponse{
        public List<TicketPrintModel> list;

        public List<TicketPrintModel> getList() {
            return list;
        }

        public void setList(List<TicketPrintModel> list) {
            this.list = list;
        }
    }
}
