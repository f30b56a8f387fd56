/*
 * Print report categories, each holding a display name used as the report's title.
 */
package app.ticketprint;

public enum ReportType {
    REQUEST_REPORT(1),//请求上报
    PRINT_REPORT(2),//打印成功上报
    RETRY_REPORT(3),//上报失败重试
    MANUAL_REPORT(4);//H5添加打印上报
    public String reportName = "";

    public String getReportName() {
        return reportName;
    }

    /**
     * Maps the numeric code to its name, so MANUAL_REPORT(4) gets "打印-H5添加打印上报". Any code outside
     * 1–4 would keep the empty default.
     */
    ReportType(int type) {
        switch (type) {
            case 1:
                reportName = "打印-请求上报";
                break;
            case 2:
                reportName = "打印-成功上报";
                break;
            case 3:
                reportName = "打印-上报失败重试";
                break;
            case 4:
                reportName = "打印-H5添加打印上报";
                break;
        }
    }
}
