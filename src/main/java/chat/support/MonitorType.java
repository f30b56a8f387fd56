/*
 * The three monitor kinds a RouteConfig can report: MSGBOX, KF and CHAT.
 */
package chat.support;

public enum MonitorType {
    MONITOR_TYPE_MSGBOX,
    MONITOR_TYPE_KF,
    MONITOR_TYPE_CHAT,
}
