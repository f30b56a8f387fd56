/*
 * A fetch is bracketed by showLoading and showTickets, and showTickets clears loading itself after
 * it reports. autoPrint holds whatever setAutoPrint last gave it, false until then, and goes into
 * the report. Reporting and the state lookup both go to PrintStateHelper with this object.
 */
package app.ticketprint;

import com.daldenia.printer.model.TicketPrintModel;

import java.util.List;

/**
 * Follows one fetch of orders to print: it reports which orders came (REQUEST_REPORT) with the
 * device state at that moment.
 */
public class PrinterCheck implements PrinterCheckPresenter {

    public boolean loading;
    public boolean autoPrint;

    @Override
    public void showLoading() {
        loading = true;
    }

    @Override
    public void hideLoading() {
        loading = false;
    }

    @Override
    public void showTickets(List<TicketPrintModel> data) {
        StringBuilder nums = new StringBuilder();
        for (TicketPrintModel model : data) {
            // Every order number is followed by a comma, so orders A and B give "A,B," and an
            // empty list adds nothing.
            nums.append(model.getCOrderNum()).append(',');
        }
        report(ReportType.REQUEST_REPORT, "获取订单：" + nums + "自动打印：" + autoPrint + ";" + getCurrentState());
        hideLoading();
    }

    @Override
    public void setAutoPrint(boolean isAutoPrint) {
        autoPrint = isAutoPrint;
    }

    @Override
    public void reportError(String s) {
        PrintStateHelper.reportMessage(this, s);
    }

    @Override
    public String getCurrentState() {
        return PrintStateHelper.getCurrentState(this);
    }

    @Override
    public void report(ReportType type, String content) {
        PrintStateHelper.reportFailure(this, type, content);
    }
}
