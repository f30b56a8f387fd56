/*
 * Contract between a print-queue list view and its presenter. The view receives per-ticket status
 * and failure updates and a signal to redraw the whole queue, and it supplies the order-type
 * string the presenter uses as its key. The presenter loads orders, changes a ticket's type,
 * resumes, stops or shuts down printing, and can push a ticket to the head of the queue.
 */
package com.daldenia.printer.presenter;

import app.ticketprint.TicketPrintStatus;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.daldenia.printer.model.TicketPrintModel;

import ticket.TicketCallback;

public interface TicketPrintItemContract {

    interface View extends BaseRecyclerRefreshContact.View{
        /***
         * 更新打印状态
         * */
        void showPrintType(TicketPrintModel ticket, TicketPrintStatus type);

        /***
         * 更新打印结果
         * */
        void showPrintResult(TicketPrintModel ticket,String msg);

        /**
         * 更新全量队列
         * */
        void showPrintList();

        /**
         * 获取打印订单类型
         */
        String getOrderType();
    }

    interface ItemPresenter{
        void loadOrders(String orderType, TicketCallback callback);

        void updateType(TicketPrintModel ticket,TicketPrintStatus type);

        void refreshQueue();

        void stopPrint();

        void shutdown();

        void enqueueFirst(TicketPrintModel model);
    }
}
