package app.model;

import java.util.List;

import chat.support.MonitorType;
import chat.support.RouteConfig;

/**
 * The host app's pages that the customer-service chat watches: the pages that show the unread
 * count, the page a notice opens, the login page (entering it takes the agent offline) and the
 * kind of unread monitor.
 */
public interface KfPageConfig extends RouteConfig {

    List<Class> getClassList();

    Class getTargetClass();

    Class getLoginClass();

    MonitorType getMonitorType();

    boolean isNeedLogin();

    default Class getLoginActivityClass() {
        return getLoginClass();
    }

    /**
     * The same pages under RouteConfig's names: the login page is the one whose entry takes the
     * agent offline, the target page is the home page a notice opens.
     */
    default boolean isEnabled() {
        return isNeedLogin();
    }

    default List<Class> getPageClasses() {
        return getClassList();
    }

    default Class getMainPageClass() {
        return getTargetClass();
    }

    default Class getChatPageClass() {
        return getLoginClass();
    }

    default Class getHomeActivity() {
        return getTargetClass();
    }
}
