/*
 * Presenter for one print-queue list page, keyed by the order type its view reports.
 * prepareContent reads that type and registers this presenter as the service's listener and its
 * QueueCallback as the loader for that key; onDestroy removes both under the same key. Page loads
 * go through the shared QueueCallback, which hands loaded tickets to whichever ResultCallback is
 * set when they arrive. Status, failure and completion events go straight to the view while it is
 * attached.
 */
package com.daldenia.printer.presenter;

import android.text.TextUtils;

import app.ticketprint.TicketPrintCallback;
import app.ticketprint.TicketPrintStatus;
import app.ticketprint.TicketPrintService;

import callback.ResultCallback;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.daldenia.printer.model.TicketPrintModel;

import java.util.List;

import ticket.TicketCallback;

public class TicketPrintItemPresenter extends BaseRecyclerRefreshPresenter<TicketPrintItemContract.View,TicketPrintModel> implements TicketPrintCallback, TicketPrintItemContract.ItemPresenter {

    /**
     * Set in prepareContent from the view. Type "1" enables paging and pull refresh, while type
     * "0" pins every query to page "1".
     */
    public String orderType;
    public TicketPrintService printer = TicketPrintService.getInstance();

    /**
     * One instance per presenter, registered with the service in prepareContent. Each load swaps
     * in a new inner ResultCallback.
     */
    public QueueCallback callback = new QueueCallback();

    private void loadData(ResultCallback<TicketPrintModel> callback) {
        if (!isViewAttached()) {
            return;
        }
        if (this.callback != null) {
            this.callback.setCallback(callback);
            // Page argument: type "0" always sends "1", and any other type sends the current page,
            // so page 3 becomes "3". Results come back through this.callback, so they reach
            // whichever ResultCallback is set at that moment.
            printer.queryPrintQueue(orderType, TextUtils.equals(orderType, "0") ? "1" : "" + getCurrentPage(), this.callback);
        }
    }

    @Override
    public void enqueueFirst(TicketPrintModel model) {
        // Puts the model at the head of the queue the service returns, without touching this
        // page's loaded list.
        printer.getPrintQueue().addFirst(model);
    }

    @Override
    public void onPrintComplete() {
        if (!isViewAttached()) {
            return;
        }
        getView().showPrintList();
    }

    @Override
    public void loadFirstPage(ResultCallback<TicketPrintModel> callback) {
        loadData(callback);
    }

    @Override
    public void updateType(TicketPrintModel ticket, TicketPrintStatus type) {
        ticket.setType(type);
    }

    @Override
    public void loadOrders(String orderCode, TicketCallback callback) {
        // Uses the same page rule as loadData, but the caller's TicketCallback receives the result
        // directly and there is no view-attached check.
        printer.queryPrintQueue(orderCode,TextUtils.equals(orderCode,"0")?"1":""+getCurrentPage(),callback);
    }

    @Override
    public void onPrintFailed(TicketPrintModel ticket, String msg) {
        if (!isViewAttached()) {
            return;
        }
        getView().showPrintResult(ticket, msg);
    }

    @Override
    public void refreshQueue() {
        // Resumes the service from suspension rather than reloading this list.
        printer.resumeFromSuspend();
    }

    @Override
    public boolean isEnableLoadMore() {
        if (!isViewAttached()) {
            return false;
        }
        // Only type "1" pages; any other type shows a single fixed page.
        return TextUtils.equals(orderType, "1");

    }

    @Override
    public boolean isEnableRefresh() {
        if (!isViewAttached()) {
            return false;
        }
        return TextUtils.equals(orderType, "1");
    }

    @Override
    public void prepareContent() {
        super.prepareContent();
        // orderType must be read before registering, because it is the key under which the service
        // stores this presenter and its callback. onDestroy removes both by the same value.
        orderType = getView().getOrderType();
        printer.addCallback(orderType, callback);
        printer.addListener(orderType, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getView().setEnableStateLayout(true);
        // Chooses the empty or content state from the service-wide queue size, not from this
        // page's loaded list.
        if (printer.getQueueItems().size() == 0) {
            getView().getStateLayout().showEmptyView();
        } else {
            getView().getStateLayout().showContentView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        printer.removeListener(orderType, this);
        printer.removeCallback(orderType, callback);
    }

    @Override
    public void shutdown() {
        printer.shutdown();
    }

    @Override
    public void stopPrint() {
        if (!isViewAttached()) {
            return;
        }
        // Calls resumeAutoPrintAll, the same call that TicketPrinterPresenter.stopPrint makes.
        printer.resumeAutoPrintAll();
    }

    @Override
    public void loadNextPage(ResultCallback<TicketPrintModel> callback) {
        loadData(callback);
    }

    @Override
    public void onStatusChanged(TicketPrintModel ticket, TicketPrintStatus type) {
        if (!isViewAttached()) {
            return;
        }
        getView().showPrintType(ticket, type);
    }

    @Override
    public boolean isEnableStateLayout() {
        return false;
    }

    /**
     * Inner (non-static) class, so it can check the outer presenter's view state before
     * forwarding.
     */
    public final class QueueCallback implements TicketCallback {
        public ResultCallback<TicketPrintModel> callback;

        @Override
        public void onTicketsLoaded(List<TicketPrintModel> list) {
            // Drops the list if no ResultCallback has been set yet or the view is detached.
            if (callback != null && isViewAttached()) {
                callback.onSuccess(list);
            }
        }

        public void showError(String msg) {
            if (getView() != null) {
                getView().showToast(msg);
            }
        }

        public void setCallback(ResultCallback<TicketPrintModel> callback) {
            this.callback = callback;
        }
    }
}
