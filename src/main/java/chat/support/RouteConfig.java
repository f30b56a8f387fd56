/*
 * Describes a group of page classes: an on/off switch, the pages, the main and chat page, and a
 * MonitorType.
 */
package chat.support;

import java.util.List;

public interface RouteConfig {

    boolean isEnabled();

    List<Class> getPageClasses();

    Class getMainPageClass();

    Class getChatPageClass();

    MonitorType getMonitorType();
}
