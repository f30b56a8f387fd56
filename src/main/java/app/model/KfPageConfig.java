package app.model;

import java.util.List;

import chat.support.MonitorType;

/**
 * The host app's pages that the customer-service chat watches: the pages that show the unread
 * count, the page a notice opens, the login page (entering it takes the agent offline) and the
 * kind of unread monitor.
 */
public interface KfPageConfig {

    List<Class> getClassList();

    Class getTargetClass();

    Class getLoginClass();

    MonitorType getMonitorType();

    boolean isNeedLogin();

    default Class getLoginActivityClass() {
        return getLoginClass();
    }
}
