/*
 * Singleton PrintReporter that forwards every report to PrintStateHelper, passing itself as the
 * reporter. addManualReport tags an order number and formatted current time as MANUAL_REPORT.
 */
package app.ticketprint;

import utils.DateUtils;

public class PrintReportManager implements PrintReporter {
    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation guarantees exactly one instance even under concurrent calls.
     */
    private static class InstanceHolder {
        static PrintReportManager instance = new PrintReportManager();
    }

    public static PrintReportManager getInstance() {
        return InstanceHolder.instance;
    }

    private PrintReportManager() {
    }

    public void addManualReport(String orderNum) {
        report(ReportType.MANUAL_REPORT, "添加打印：orderNum:" + orderNum + ";time= " + DateUtils.format(System.currentTimeMillis()));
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
    public void report(ReportType reportType, String content) {
        PrintStateHelper.reportFailure(this, reportType, content);
    }
}
