/*
 * Contract for the printer control screen. The view shows stopped, started or restarted state. The
 * presenter reports whether printing, auto printing or manual tickets are active, and it starts,
 * stops, restarts or shuts down printing.
 */
package com.daldenia.printer.presenter;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;

public interface TicketPrinterContract {

    interface View extends BSBaseView {
        void showStopped();
        void showStarted();
        void showRestarted();
    }

    interface Presenter extends BSBasePresenter<View> {
        /**当前是否存在手动打印订单*/
        boolean isContainManual();

        /**是否开启打印*/
        boolean isEnablePrint();

        /**是否开启自动打印*/
        boolean isEnableAutoPrint();

        void restartPrint();

        void stopPrint();

        void startPrint();

        void shutdownPrinter();

    }
}
