/*
 * Listener for per-ticket status changes, per-ticket failures with a message, and completion of
 * the whole print task.
 */
package app.ticketprint;

import com.daldenia.printer.model.TicketPrintModel;

public interface TicketPrintCallback {

    /**
     * 状态改变通知
     */
    void onStatusChanged(TicketPrintModel data, TicketPrintStatus status);

    /**
     * 整个任务完成
     */
    void onPrintComplete();


    /**
     * 打印错误
     */
    void onPrintFailed(TicketPrintModel data, String errMsg);
}
