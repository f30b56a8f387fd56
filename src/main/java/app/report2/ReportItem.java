/*
 * Holds one received report as two strings: the time it was received and its data. Both can be set
 * in the constructor or later through the setters.
 */
package app.report2;

public class ReportItem {

    private String receiveReportTime;
    private String reportData;

    public ReportItem(String receiceReportTime, String reportData) {
        this.receiveReportTime = receiceReportTime;
        this.reportData = reportData;
    }

    public ReportItem() {
    }

    public String getReceiceReportTime() {
        return receiveReportTime;
    }

    public String getReportData() {
        return reportData;
    }

    public void setReceiceReportTime(String receiceReportTime) {
        this.receiveReportTime = receiceReportTime;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }
}
