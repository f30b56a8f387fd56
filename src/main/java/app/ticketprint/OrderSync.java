/*
 * Every callback goes through append, adding a fixed marker and sometimes its argument to log, so
 * log records the calls in the order they arrived. The two sync outcomes then pass that log to
 * report. Like reportError and getCurrentState, report goes to PrintStateHelper with this object.
 * Nothing clears log, so each report carries every entry made since the object was created.
 */
package app.ticketprint;

/**
 * Follows one ticket: it keeps a log of its print and of the report of it as printed, and files
 * that log as PRINT_REPORT once the server took the report, or RETRY_REPORT when it did not.
 */
public class OrderSync implements TicketPrintView {

    public String orderNum;
    public final StringBuilder log = new StringBuilder();

    private void append(String s) {
        // Each entry ends with ';', so setOrderNum("A1") followed by onStart() gives
        // "orderNum:A1;", then the start marker and another ';'.
        log.append(s).append(';');
    }

    @Override
    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
        append("orderNum:" + orderNum);
    }

    @Override
    public void onSyncStart(String orderNums) {
        append("上报：" + orderNums);
    }

    @Override
    public void onSyncResponse() {
        append("上报返回");
    }

    @Override
    public void onSyncSuccess() {
        append("上报成功");
        report(ReportType.PRINT_REPORT, log.toString());
    }

    @Override
    public void onSyncFailed() {
        append("上报失败");
        // The current state is joined straight after the trailing ';' of the failure entry, and
        // only the retry report carries it.
        report(ReportType.RETRY_REPORT, log + getCurrentState());
    }

    @Override
    public void onRetry() {
        append("重试");
    }

    @Override
    public void showError(String msg) {
        append("错误：" + msg);
    }

    @Override
    public void onFinish() {
        append("结束");
    }

    @Override
    public void onPrinting() {
        append("打印中");
    }

    @Override
    public void showMessage(String msg) {
        append(msg);
    }

    @Override
    public void onStart() {
        append("开始打印");
    }

    @Override
    public void showProgress(int currentIndex) {
        append("第" + currentIndex + "次重试");
    }

    @Override
    public void showOrderNum(String orderNum) {
        append(orderNum);
    }

    @Override
    public void onComplete() {
        append("打印完成");
    }

    @Override
    public void onReset() {
        append("重新打印");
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
