/*
 * Static helpers shared by PrintReporter implementations to build a device-state summary and to
 * send print reports. Reports are sent as TicketPrintMonitorException objects handed to the
 * monitor from AppContext's getCcsManager, not thrown.
 */
package app.ticketprint;

import com.daldenia.printer.print.TicketPrintMonitorException;

import ccs.CcsConfigApi;

import device.DeviceStateUtils;

import appconfig.AppConfig;

import com.quarinex.shell.AppContext;

import device.DeviceInfo;

public final class PrintStateHelper {

    /**
     * Labels are appended back to back with no separator: screen on, keyguard locked,
     * BASE_APPLICATIONID package on top, network connected, and network type.
     */
    public static String getCurrentState(PrintReporter reporter) {
        StringBuffer buffer = new StringBuffer();
        boolean b = DeviceStateUtils.isScreenOn2(CcsConfigApi.getInstance().getContext());
        buffer.append("是否亮屏：" + b);
        buffer.append("是否锁屏：" + DeviceStateUtils.isKeyguardLocked2(CcsConfigApi.getInstance().getContext()));
        buffer.append("是否前台：" + DeviceStateUtils.isPackageOnTop(CcsConfigApi.getInstance().getContext(), AppConfig.getValue("BASE_APPLICATIONID")));
        buffer.append("是否连接网络：" + DeviceInfo.isNetworkConnected(CcsConfigApi.getInstance().getContext()));
        // Any connection that is not Wi-Fi, including no connection at all, is written as
        // "cellular".
        buffer.append("网络类型：" + (DeviceInfo.isWifi(CcsConfigApi.getInstance().getContext()) ? "wifi" : "cellular"));
        // The summary ends with a carriage return so that successive summaries joined together
        // stay apart.
        buffer.append("\r");
        return buffer.toString();
    }

    /**
     * The exception's message carries the type's display name plus the content, e.g. PRINT_REPORT
     * gives "打印-成功上报" with the given text.
     */
    public static void reportFailure(PrintReporter reporter, ReportType type, String content) {
        TicketPrintMonitorException ex = new TicketPrintMonitorException();
        ex.setMessage(type.getReportName(), content);
        AppContext.getInstance().getCcsManager().getMonitor().report(ex);
    }

    /**
     * Same path as reportFailure but with a single untyped message.
     */
    public static void reportMessage(PrintReporter reporter, String content) {

        TicketPrintMonitorException ex = new TicketPrintMonitorException();
        ex.setMessage(content);
        AppContext.getInstance().getCcsManager().getMonitor().report(ex);
    }
}
