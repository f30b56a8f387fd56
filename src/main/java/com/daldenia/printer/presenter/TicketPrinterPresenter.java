/*
 * Presenter for the printer control screen. It forwards start, stop, restart, shutdown and the
 * status queries to the TicketPrintService instance, and after restart and stop it also updates
 * the attached view.
 */
package com.daldenia.printer.presenter;

import app.ticketprint.TicketPrintService;

import com.quarinex.common.base.BSBasePresenterImpl;

public class TicketPrinterPresenter extends BSBasePresenterImpl<TicketPrinterContract.View> implements TicketPrinterContract.Presenter {
    public TicketPrintService printer = TicketPrintService.getInstance();

    @Override
    public void restartPrint() {
        // Without an attached view, neither the service call nor the view update happens.
        if (!isViewAttached()) {
            return;
        }
        printer.resumeFromSuspend();
        getView().showRestarted();
    }

    @Override
    public boolean isContainManual() {
        return printer.isContainManual();
    }

    @Override
    public boolean isEnableAutoPrint() {
        return printer.isEnableAutoPrint();
    }

    @Override
    public boolean isEnablePrint() {
        return printer.isEnablePrint();
    }

    @Override
    public void startPrint() {
        // Starting only clears the service's registered callbacks, and no view update follows.
        printer.clearCallbacks();
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void stopPrint() {
        if (!isViewAttached()) {
            return;
        }
        printer.resumeAutoPrintAll();
        getView().showStopped();
    }

    @Override
    public void shutdownPrinter() {
        // Shuts down without a view check, unlike stop and restart.
        printer.shutdown();
    }
}
