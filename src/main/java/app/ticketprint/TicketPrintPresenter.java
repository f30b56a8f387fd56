/*
 * Presenter contract adding loading-indicator control, display of a TicketPrintModel list, and an
 * auto-print switch to PrintReporter.
 */
package app.ticketprint;

import com.daldenia.printer.model.TicketPrintModel;

import java.util.List;

public interface TicketPrintPresenter extends PrintReporter {

    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 展示打印票据数据
     */
    void showTickets(List<TicketPrintModel> data);

    /**
     * 设置是否自动打印
     */
    void setAutoPrint(boolean isAutoPrint);
}
